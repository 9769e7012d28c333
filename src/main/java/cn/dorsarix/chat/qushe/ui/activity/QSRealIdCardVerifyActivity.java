/*
 * Real-name identity binding screen: on open it asks RealIdCardVerifyPresenter for existing ID
 * info and either shows it in locked fields (found), unlocks an empty form (404) or logs out to
 * SplashActivity (401). Submitting sends the trimmed name and 18-character ID number to
 * QSPresenter.QSIdentityVerify with the tokenId stored in the qs_config preferences. A positive
 * answer stores the name, the ID and a verified flag in the same preferences and closes the
 * screen. onDestroy resets BaseApp.isAlreadyIntoAuthentication.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import butterknife.Bind;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.BaseApp;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.qushe.bean.IdentityVerifyBean;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.qushe.widget.QSRPTitleBar;
import cn.dorsarix.chat.redpacketui.model.RealIdCardResult;
import cn.dorsarix.chat.redpacketui.presenter.RealIdCardVerifyPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.RealIdCardVerifyView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.wildfirechat.remote.ChatManager;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 真实身份证绑定
 */
public class QSRealIdCardVerifyActivity extends RPBaseActivity implements RealIdCardVerifyView {
    /**
     * Looked up by findViewById in initViewsAndEvents, not bound like the fields below.
     */
    public QSRPTitleBar titleBar;
    @Bind(R.id.et_real_name)
    public EditText et_real_name;
    @Bind(R.id.et_real_idcard)
    public EditText et_real_idcard;
    @Bind(R.id.bt_submit_verify)
    public Button bt_submit_verify;
    public RealIdCardVerifyPresenter mpresenter;
    /**
     * The qs_config preferences, opened in initViewsAndEvents; both success paths write the
     * verified name, the ID and the flag here.
     */
    private SharedPreferences sp;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.qs_activity_real_idcard_verify;
    }

    @Override
    protected View getLoadingTargetView() {
        return (View) findViewById(R.id.target_layout);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        sp = getSharedPreferences("qs_config", MODE_PRIVATE);
        // The activity is attached as the presenter's view before the lookup starts; the result
        // comes back through findIdCardInfoSuccess or findIdCardInfoFailure.
        mpresenter = new RealIdCardVerifyPresenter();
        mpresenter.attachView(this);
        mpresenter.getfindIdCardInfo();
        titleBar = (QSRPTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finish so it does not stay up over the previous
                // screen.
                closeSoftKeyboard();
                finish();
            }
        });

        et_real_idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only edits to the ID field recolor the button. The check counts raw characters:
                // name "  " has length 2, so with 18 ID characters the active shape shows, yet the
                // click handler still rejects the trimmed empty name.
                if (et_real_idcard.length() == 18 && et_real_name.length() > 0) {
                    bt_submit_verify.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button2_circle_green5_shape, null));
                } else {
                    bt_submit_verify.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_circle_green2_shape, null));
                }
            }
        });
        bt_submit_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the name first, then the ID length; each failure shows its own toast and
                // stops without a request.
                if (!et_real_name.getText().toString().trim().equals("")) {
                    if (et_real_idcard.length() == 18) {
                        submit(et_real_name.getText().toString().trim(), et_real_idcard.getText().toString().trim());
                    } else {
                        Toast.makeText(QSRealIdCardVerifyActivity.this, "身份证号码格式不对", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(QSRealIdCardVerifyActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                }
            }


        });

    }

    private void submit(String name, String IdCard) {
        // The token comes from the same qs_config file that sp points to.
        String tokenId = getSharedPreferences("qs_config", MODE_PRIVATE).getString("tokenId", "");
        QSPresenter qsPresenter = new QSPresenter();
        qsPresenter.QSIdentityVerify(tokenId, name, IdCard, new SimpleCallback<IdentityVerifyBean>() {
            @Override
            public void onUiSuccess(IdentityVerifyBean identityVerifyBean) {
                Log.e("tag", "QSIdentityVerify result :" + identityVerifyBean);
                // Values are read back from the fields at response time, not taken from the name
                // and IdCard parameters; the keys match those in realIdCardVerifySuccess.
                if (identityVerifyBean.getIdentityVerify()) {
                    sp.edit()
                            .putString("RealId_Card_Verify_Name_QS", et_real_name.getText().toString().trim())
                            .putString("RealId_Card_Verify_IdCard_QS", et_real_idcard.getText().toString().trim())
                            .putBoolean("is_verified_by_real_name", true)
                            .apply();
                    Toast.makeText(QSRealIdCardVerifyActivity.this, "绑定身份证成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(QSRealIdCardVerifyActivity.this, "绑定身份证失败，请重新输入！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // The server's message is shown as is; the form stays open for another try.
                Toast.makeText(QSRealIdCardVerifyActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the flag is cleared however the screen closes.
        BaseApp.isAlreadyIntoAuthentication = false;
        Log.e("tag", " BaseApp.isAlreadyIntoAuthentication :" + BaseApp.isAlreadyIntoAuthentication);
        super.onDestroy();
    }

    @Override
    public void findIdCardInfoSuccess(RealIdCardResult realIdCardResult) {
        // Fields are locked before they are filled, so existing ID info is shown read-only.
        et_real_name.setEnabled(false);
        et_real_idcard.setEnabled(false);
        et_real_name.setText(realIdCardResult.getName());
        et_real_idcard.setText(realIdCardResult.getIdCard());
    }

    @Override
    public void findIdCardInfoFailure(int errCode, String msg) {
        // Only 404 and 401 are handled here; any other code leaves the form as the layout defines
        // it.
        if (errCode == 404) {
            et_real_name.setEnabled(true);
            et_real_name.requestFocus();
            et_real_idcard.setEnabled(true);
            et_real_name.setText("");
            et_real_idcard.setText("");
            // Makes the submit button visible for manual entry.
            bt_submit_verify.setVisibility(View.VISIBLE);
        } else if (errCode == 401) {
            // On 401 the chat connection is dropped, and SplashActivity starts with NEW_TASK and
            // CLEAR_TASK, which removes every activity in the current task.
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void realIdCardVerifySuccess(StatusResult statusResult) {
        // Saves under the same three keys as the QSIdentityVerify success path.
        sp.edit()
                .putString("RealId_Card_Verify_Name_QS", et_real_name.getText().toString().trim())
                .putString("RealId_Card_Verify_IdCard_QS", et_real_idcard.getText().toString().trim())
                .putBoolean("is_verified_by_real_name", true)
                .apply();
        Toast.makeText(this, "绑定身份证成功", Toast.LENGTH_SHORT).show();
        // Result code 666 is returned to the caller before finishing.
        setResult(666);
        finish();
    }

    @Override
    public void realIdCardVerifyFailure(int errCode, String msg) {
        // Only 401 gets a response; any other failure code shows nothing and leaves the screen
        // unchanged.
        if (errCode == 401) {
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
