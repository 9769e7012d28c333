/*
 * Shows the user's portrait and education verification status and opens the screen for each kind
 * of verification. After the views are bound, afterViews creates the presenter, reads the stored
 * token and calls loadData. loadData sends that token to the verify-center request and restyles
 * the two labels from the result. onResume calls loadData again, so the labels refresh whenever
 * the user comes back from a verification screen. The labels' click handlers open the portrait or
 * student verification activity.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.qushe.presenter.QSVerifyCenterResult;

import com.gyf.barlibrary.ImmersionBar;

public class AuthenticationCenterActivity extends WfcBaseActivity {
    @Bind(R.id.tv_authentication_head_photo)
    TextView tv_authentication_head_photo;
    @Bind(R.id.tv_authentication_student)
    TextView tv_authentication_student;

    /**
     * Presenter, preferences and token are set in afterViews; loadData depends on all three being
     * assigned.
     */
    private QSPresenter qsPresenter;
    private SharedPreferences sp;
    private String tokenId;

    @Override
    protected void afterViews() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();

        qsPresenter = new QSPresenter();
        sp = getSharedPreferences("qs_config", MODE_PRIVATE);
        // A missing token yields an empty string, which is still sent to the server rather than
        // blocking the request.
        tokenId = sp.getString("tokenId","");

        loadData();

    }

    /**
     * The loading indicator is shown before the request and hidden in both callbacks, so every
     * outcome dismisses it.
     */
    private void loadData() {
        showLoading();
        qsPresenter.QSVerifyCenter(tokenId, new SimpleCallback<QSVerifyCenterResult>() {
            @Override
            public void onUiSuccess(QSVerifyCenterResult result) {
                hideLoading();
                // Null and empty are both treated as "never submitted", which falls to the else
                // branch offering the blue "verify now" button.
                if (result.getPortraitVerify()!=null&&!result.getPortraitVerify().equals("")){
                    //0待审核1通过2未通过
                    if (result.getPortraitVerify().equals("0")){
                        tv_authentication_head_photo.setText("审核中");
                        tv_authentication_head_photo.setBackground(getDrawable(R.drawable.button_circle_gray_bottom_authentication_center_shape));
                        tv_authentication_head_photo.setTextColor(getResources().getColor(R.color.qs_button_blue_1));
                        // While a review is pending the label stops accepting taps, so the user
                        // cannot open the upload screen and resubmit.
                        tv_authentication_head_photo.setClickable(false);
                    }else if (result.getPortraitVerify().equals("1")){
                        tv_authentication_head_photo.setText("审核通过");
                        tv_authentication_head_photo.setBackground(getDrawable(R.drawable.button_circle_gray_bottom_authentication_center_shape));
                        tv_authentication_head_photo.setTextColor(getResources().getColor(R.color.qs_button_blue_1));
                        tv_authentication_head_photo.setClickable(false);
                    }else if (result.getPortraitVerify().equals("2")){
                        tv_authentication_head_photo.setText("审核失败");
                        tv_authentication_head_photo.setBackground(getDrawable(R.drawable.button_circle_gray_bottom_authentication_center_shape));
                        tv_authentication_head_photo.setTextColor(getResources().getColor(R.color.qs_button_blue_1));
                        // A failed review stays clickable so the user can submit again; only this
                        // state and "not submitted" allow it.
                        tv_authentication_head_photo.setClickable(true);
                    }
                }else {
                    tv_authentication_head_photo.setText("立即认证");
                    tv_authentication_head_photo.setBackground(getDrawable(R.drawable.button_circle_blue_bottom_authentication_center_shape));
                    tv_authentication_head_photo.setTextColor(getResources().getColor(R.color.white));
                    tv_authentication_head_photo.setClickable(true);
                }

                // Education status follows the same mapping as the portrait status above, applied
                // to the student label.
                if (result.getEducationVerify()!=null&&!result.getEducationVerify().equals("")){
                    //0待审核1通过2未通过
                    if (result.getEducationVerify().equals("0")){
                        tv_authentication_student.setText("审核中");
                        tv_authentication_student.setBackground(getDrawable(R.drawable.button_circle_gray_bottom_authentication_center_shape));
                        tv_authentication_student.setTextColor(getResources().getColor(R.color.qs_button_blue_1));
                        tv_authentication_student.setClickable(false);
                    }else if (result.getEducationVerify().equals("1")){
                        tv_authentication_student.setText("审核通过");
                        tv_authentication_student.setBackground(getDrawable(R.drawable.button_circle_gray_bottom_authentication_center_shape));
                        tv_authentication_student.setTextColor(getResources().getColor(R.color.qs_button_blue_1));
                        tv_authentication_student.setClickable(false);
                    }else if (result.getEducationVerify().equals("2")){
                        tv_authentication_student.setText("审核失败");
                        tv_authentication_student.setBackground(getDrawable(R.drawable.button_circle_gray_bottom_authentication_center_shape));
                        tv_authentication_student.setTextColor(getResources().getColor(R.color.qs_button_blue_1));
                        tv_authentication_student.setClickable(true);
                    }
                }else {
                    tv_authentication_student.setText("立即认证");
                    tv_authentication_student.setBackground(getDrawable(R.drawable.button_circle_blue_bottom_authentication_center_shape));
                    tv_authentication_student.setTextColor(getResources().getColor(R.color.white));
                    tv_authentication_student.setClickable(true);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // On failure the labels keep whatever they showed before, and only the server
                // message is shown.
                hideLoading();
                Toast.makeText(AuthenticationCenterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_authentication_center;
    }


    @OnClick(R.id.iv_back)
	void toBack() {
        finish();
    }

    /**
     * Reached only while the label is clickable, which loadData allows solely for the failed and
     * not-submitted states.
     */
    @OnClick(R.id.tv_authentication_head_photo)
    void identityVerify() {
        startActivity(new Intent(this, AvatarIdentificationActivity.class));
    }

    @OnClick(R.id.tv_authentication_student)
    void educationVerify() {
        startActivity(new Intent(this, StudentIdentificationActivity.class));
    }

    @OnClick(R.id.tv_privacy_policy)
    void toPrivacyPolicy() {
    }

    /**
     * Returning from AvatarIdentificationActivity after a successful upload re-runs the query, so
     * the portrait label can move to "under review".
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }
}
