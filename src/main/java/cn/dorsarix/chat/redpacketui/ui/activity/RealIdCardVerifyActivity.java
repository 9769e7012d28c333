/*
 * Runs the real-name ID verification screen. At start it asks the presenter whether an ID is
 * already on record. If one is, the screen shows it read-only, saves it to the "config"
 * preferences and opens a confirmation dialog. A 404 opens an empty editable form instead. Submit
 * sends the trimmed name and ID number for verification, and on success it saves them under the
 * same keys and finishes with result code 666. A 401 from either request disconnects and restarts
 * at SplashActivity.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.model.RealIdCardResult;
import cn.dorsarix.chat.redpacketui.presenter.RealIdCardVerifyPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.RealIdCardVerifyView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.widget.CentreDialog;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

/*
 * 实名认证
 */

public class RealIdCardVerifyActivity extends RPBaseActivity implements RealIdCardVerifyView {

    /**
     * The three annotated fields must already be bound when initViewsAndEvents uses them, since
     * the method calls them without null checks.
     */
    @Bind(R.id.et_real_name)
    public EditText et_real_name;

    @Bind(R.id.et_real_idcard)
    public EditText et_real_idcard;

    @Bind(R.id.bt_submit_verify)
    public Button   bt_submit_verify;

    public RPTitleBar titleBar;
    public RealIdCardVerifyPresenter mpresenter;
    private SharedPreferences sp;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_real_idcard_verify;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        // The same "config" preferences file and key names are written in both success callbacks,
        // so they stay in step.
        sp=getSharedPreferences("config", Context.MODE_PRIVATE);
        mpresenter = new RealIdCardVerifyPresenter();
        mpresenter.attachView(this);
        mpresenter.getfindIdCardInfo();//调用网络请求
        titleBar=(RPTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                finish();
            }
        });

        et_real_idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only when the ID field changes and counts raw characters, spaces included;
                // for example, 17 characters disables the button, and 18 enables it if the name is
                // non-empty.
                if (et_real_idcard.length()==18 && et_real_name.length()>0) {
                    bt_submit_verify.setEnabled(true);
                }else {
                    bt_submit_verify.setEnabled(false);
                }
            }
        });


        bt_submit_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time because the button's enabled state is updated only
                // by the ID watcher.
                if (et_real_name.getText().toString().trim().equals("")){
                    Toast.makeText(RealIdCardVerifyActivity.this,"姓名不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    // The length check uses the untrimmed text while the value sent is trimmed, so
                    // 18 raw characters with spaces passes here but sends fewer.
                    if (et_real_idcard.length()==18){
                        mpresenter.bindIdCardVerify(et_real_name.getText().toString().trim(),et_real_idcard.getText().toString().trim());
                    }else{
                        Toast.makeText(RealIdCardVerifyActivity.this,"身份证号码格式不对",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }


    @Override
    public void realIdCardVerifySuccess(StatusResult statusResult) {
        // apply() writes asynchronously, so the values may not be on disk yet when finish() runs;
        // they are read from the in-memory preferences.
        sp.edit()
                .putString("RealId_Card_Verify_Name",et_real_name.getText().toString().trim())
                .putString("RealId_Card_Verify_IdCard",et_real_idcard.getText().toString().trim())
                .apply();
        Toast.makeText(this,"绑定身份证成功",Toast.LENGTH_SHORT).show();
        // Result code 666 tells the screen that started this one for a result that verification
        // succeeded.
        setResult(666);
        finish();
    }

    @Override
    public void findIdCardInfoSuccess(RealIdCardResult resp) {
        // Disabling both fields and hiding submit keeps an ID already on record from being edited
        // or sent again.
        et_real_name.setEnabled(false);
        et_real_idcard.setEnabled(false);
        et_real_name.setText(resp.getName());
        et_real_idcard.setText(resp.getIdCard());
        bt_submit_verify.setVisibility(View.GONE);
        // Kept for the bank-card form, which fills the card holder from them.
        sp.edit().putString("RealId_Card_Verify_Name", resp.getName())
                .putString("RealId_Card_Verify_IdCard", resp.getIdCard()).apply();
        showSuccessDialog();
    }

    @Override
    public void findIdCardInfoFailure(int errorCode, String message) {
        // Resetting the fields and showing submit also undoes a locked state left from an earlier
        // successful lookup.
        if (errorCode == 404 ) {//表示没有绑定过身份证号
            et_real_name.setEnabled(true);
            et_real_name.requestFocus();
            et_real_idcard.setEnabled(true);
            et_real_name.setText("");
            et_real_idcard.setText("");
            bt_submit_verify.setVisibility(View.VISIBLE);
        }else if(errorCode == 401){
            ChatManager.Instance().disconnect(true,true);
            Intent intent = new Intent(RealIdCardVerifyActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Only 401 is handled here; other failures leave the form filled in so the user can retry.
     */
    @Override
    public void realIdCardVerifyFailure(int errorCode, String message) {
        if(errorCode == 401){
            ChatManager.Instance().disconnect(true,true);
            Intent intent = new Intent(RealIdCardVerifyActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    private void showSuccessDialog(){
        // bt_sure is the only id given to the dialog, and its click just dismisses it, so the
        // screen stays open on the read-only data.
        final CentreDialog centreDialog = new CentreDialog(this,R.layout.dialog_real_id_card_layout,new int[]{R.id.bt_sure});
        centreDialog.show();
        centreDialog.setOnCentreMenuItemClickListener(new CentreDialog.OnCentreMenuItemClickListener() {
            @Override
            public void OnCentreMenuItemClickListener(CentreDialog dialog, View view) {

                switch (view.getId()){
                    case R.id.bt_sure:
                        centreDialog.dismiss();
                        break;
                }
            }
        });
    }

}
