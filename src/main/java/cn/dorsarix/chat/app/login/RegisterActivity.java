/*
 * Runs the sign-up screen: a user picks an avatar, enters nickname, passwords, mobile number and
 * SMS code, accepts the terms and submits. The avatar is thumbnailed and uploaded first; the path
 * returned is kept and sent along with the registration form. A code request starts a countdown
 * that disables the code button; its start time lives in static state on CountdownUtil, so
 * reopening the screen within the minute resumes the remaining time. The agreement flag gates
 * registration, and every other field is checked locally before any network call.
 */
package cn.dorsarix.chat.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.kit.third.utils.ImageUtils;
import cn.dorsarix.chat.kit.utils.SoftHideKeyBoardUtil;
import cn.dorsarix.chat.kit.widget.ConsentRefuseDialog;
import cn.dorsarix.chat.redpacketui.ui.activity.WebReChargeActivity;
import cn.dorsarix.chat.redpacketui.utils.CountdownUtil;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;

import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends WfcBaseActivity {

    @Bind(R.id.iv_portrait)
    ImageView iv_portrait;
    @Bind(R.id.et_nickname)
    EditText et_nickname;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_repetition_password)
    EditText et_repetition_password;

    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    @Bind(R.id.et_mobile)
    EditText et_mobile;

    @Bind(R.id.bt_register)
    Button bt_register;
    @Bind(R.id.iv_agree)
    ImageView iv_agree;

    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;

    //计时器工具类
    private CountdownUtil countdownUtil;
    /**
     * Passed to the image picker and checked in onActivityResult to pick out the picker's result.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    /**
     * 是否同意
     */
    private boolean isAgree = false;

    /**
     * 上传后获取的图片地址
     */
    private String mimagePath = "";

    /**
     * Posts only the trimmed mobile number; the countdown is already running when this is called
     * and neither callback touches it, so a failed send still leaves the button disabled until the
     * timer ends.
     */
    private void requestCode() {
        String mobile = et_mobile.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        String url = "http://m.app.example/api/send_code";
        OKHttpHelper.post(url, params, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String stringStatusResult) {
                Toast.makeText(RegisterActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reuses a group-name dialog layout, showing only the content text and the two buttons; only
     * the confirm button sets isAgree and the agreed icon, while cancel leaves the state as it
     * was.
     */
    private void showItemDialog() {
        ConsentRefuseDialog pickVoiceDialog = new ConsentRefuseDialog(this, R.layout.group_name_dialog, new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure}, Gravity.CENTER);
        pickVoiceDialog.showItemView(R.id.tv_content);
        pickVoiceDialog.hideItemView(R.id.tv_title);
        pickVoiceDialog.hideItemView(R.id.et_name);
        pickVoiceDialog.setContentText("我已阅读并同意《用户协议》\n及《隐私政策》");
        pickVoiceDialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;
                    case R.id.tv_sure:
                        isAgree = true;
                        iv_agree.setImageResource(R.mipmap.ic_isagree);
                        dialog.dismiss();
                        break;
                }
            }
        });
        pickVoiceDialog.show();
    }


    @Override
    protected void afterViews() {
        // The countdown is created here, after views are bound and before any click, because
        // getCode calls countdownUtil and the tick callbacks write to tv_getcode.
        SoftHideKeyBoardUtil.assistActivity(this);
        initCountdownTimer();
        mTvToolbarTitle.setText("注册");
    }

    @OnClick(R.id.iv_portrait)
    void changePortrait() {
        ImagePicker.picker().pick(this, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_new_register_layout;
    }

    /**
     * 请求验证码
     */
    @OnClick(R.id.tv_getcode)
    void getCode() {
        // Counts raw characters with no trimming, so exactly 11 are needed: a 10-digit number, or
        // 11 digits plus a space, is rejected.
        if (et_mobile.length() != 11) {
            Toast.makeText(RegisterActivity.this, "请输入正确的手机号码...", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(RegisterActivity.this, "请求验证码...", Toast.LENGTH_SHORT).show();
            // The timer starts before the request, so the button is disabled at once whatever the
            // server answers.
            countdownUtil.timerStart(true);
            requestCode();
        }
    }

    /**
     * 初始化倒计时控件
     */
    public void initCountdownTimer() {
        // Resumes an earlier countdown when a start time is recorded less than a minute ago; for
        // example, if CUR_MILLIS was 20 000 ms before now, 60 000 - 20 000 = 40 000 ms remain.
        if (!CountdownUtil.FLAG_FIRST_IN && CountdownUtil.CUR_MILLIS + 60 * 1000 > System.currentTimeMillis()) {
            setCountdownTimer(CountdownUtil.CUR_MILLIS + 60 * 1000 - System.currentTimeMillis());
            // Unlike getCode, which passes true, this start passes false when resuming a countdown
            // from an earlier start.
            countdownUtil.timerStart(false);
        } else {
            // No recent start is recorded, so a full 60-second timer is prepared but not started
            // until a code is requested.
            setCountdownTimer(1000 * 60);
        }
    }

    /**
     * 同意
     */
    @OnClick(R.id.iv_agree)
    void iv_agree() {
        // Turning agreement on goes through the confirm dialog, while turning it off happens at
        // once with no prompt.
        if (!isAgree) {
            showItemDialog();
        } else {
            isAgree = false;
            iv_agree.setImageResource(R.mipmap.ic_unagree);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The picker returns its selection under this extra key; only the first item is used.
            ArrayList<ImageItem> photoList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            String path = photoList.get(0).path;
            // A thumbnail generated from the picked file is uploaded rather than the original
            // image.
            uploadImage(ImageUtils.genThumbImgFile(path).getAbsolutePath());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toolbar's own title is blanked because mTvToolbarTitle, set in afterViews, shows the
        // screen title.
        toolbar.setTitle("");
    }

    @OnClick(R.id.bt_register)
    void register() {
        String prompt;
        // Checks run in a fixed order and only the first failure is shown; for example, an empty
        // nickname with mismatched passwords reports only the nickname.
        if (!isAgree) {
            prompt = "请仔细阅读并同意《用户协议》及《隐私政策》";
        } else {
            if (et_nickname.getText().toString().trim().isEmpty()) {
                prompt = "昵称不能为空";
            } else if (et_nickname.getText().toString().trim().length() > 12) {
                prompt = "昵称最多设置12位";
            } else if (et_nickname.getText().toString().trim().contains("dorsarix")) {
                prompt = "昵称不能包含“dorsarix”，请重新修改";
            } else if (et_password.getText().toString().trim().isEmpty() || et_repetition_password.getText().toString().trim().isEmpty()) {
                prompt = "密码不能为空";
            } else if (et_password.getText().toString().length() < 8 || et_password.getText().toString().length() > 20 || et_repetition_password.getText().toString().length() < 8 || et_repetition_password.getText().toString().length() > 20) {
                prompt = "密码长度限制在8-20位";
            } else if (!et_password.getText().toString().trim().equals(et_repetition_password.getText().toString().trim())) {
                prompt = "两次密码输入不一致";
            } else if (et_mobile.getText().toString().trim().isEmpty()) {
                prompt = "请输入手机号码";
            } else if (et_code.getText().toString().trim().isEmpty()) {
                prompt = "请输入验证码";
            } else {
                // The repeated password is sent; it has just been shown equal to the first after
                // trimming.
                requestRegister(et_mobile.getText().toString().trim(), et_repetition_password.getText().toString().trim()
                        , et_nickname.getText().toString().trim(), et_code.getText().toString().trim());
                // Returning here skips the toast, which fires only when a prompt was set.
                return;
            }
        }
        Toast.makeText(this, prompt, Toast.LENGTH_SHORT).show();
    }

    public void requestRegister(String mTel, String mPsw, String nickname, String mCode) {
        // Each callback hides the loading indicator, so it is cleared on both success and failure.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mTel);
        params.put("password", mPsw);
        params.put("displayName", nickname);
        params.put("code", mCode);
        // Holds the path from a finished upload, or the empty string if no avatar was uploaded.
        params.put("img", mimagePath);
        String url = "http://m.app.example/api/login/register";
        OKHttpHelper.post(url, params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult stringStatusResult) {
                hideLoading();
                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                // Closing the activity on success returns to the previous screen; nothing from the
                // result is used.
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 计时器
     */
    public void setCountdownTimer(long times) {
        // Each call replaces countdownUtil with a new one-second-tick timer over times ms; a timer
        // already running is not stopped here.
        countdownUtil = new CountdownUtil(times, 1000) {
            //实现抽象方法onTick
            @Override
            public void onTick(long millisUntilFinished) {
                tv_getcode.setEnabled(false);
                // Integer division drops the fraction, so 59 500 ms shows as 59s.
                tv_getcode.setText(millisUntilFinished / 1000 + "s");
            }

            //实现抽象方法onFinish
            @Override
            public void onFinish() {
                tv_getcode.setEnabled(true);
                tv_getcode.setText("获取验证码");
                // After a resumed, shortened countdown ends, a fresh 60-second timer is prepared
                // so the next request gets the full minute.
                if (times != 60 * 1000) {
                    setCountdownTimer(60 * 1000);  //恢复初始化
                }
            }
        };
    }


    @OnClick(R.id.tv_user_agreement)
    void tv_user_agreement() {
        // Opens the shared web page activity, which reads the page address, a flag and a title
        // from these extras.
        Intent httpIntent = new Intent(this, WebReChargeActivity.class);
        httpIntent.putExtra("dataStr", "http://m.app.example/agreement/agreement.html");
        httpIntent.putExtra("flag", "AboutActivity");
        httpIntent.putExtra("title", "用户协议");
        startActivity(httpIntent);
    }

    /**
     * 隐私
     */
    @OnClick(R.id.tv_privacy_policy)
    void tv_privacy_policy() {
        Intent httpIntent = new Intent(this, WebReChargeActivity.class);
        httpIntent.putExtra("dataStr", "http://m.app.example/agreement/privacypolicy.html");
        httpIntent.putExtra("flag", "AboutActivity");
        httpIntent.putExtra("title", "隐私政策");
        startActivity(httpIntent);
    }

    public void uploadImage(String path) {
        showLoading();
        String url = "http://m.app.example/api/user/uploadComplaint";
        OKHttpHelper.uploadFile(url, path, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                hideLoading();
                // The server's reply string is stored as the avatar path, sent later with the
                // registration request, and loaded as a rounded avatar with the default portrait
                // as placeholder.
                mimagePath = result;
                GlideUtils.loadRoundAvatar(RegisterActivity.this, R.mipmap.ic_portrait, mimagePath, iv_portrait);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
