/*
 * Shows the signed-in account's ID and mobile number, and links to ID change, password change and
 * password reset. The ID and its one-time-change flag come from the config preferences. They are
 * loaded in afterViews and reloaded when the ID change screen returns.
 */
package cn.dorsarix.chat.kit.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.login.ChangePasswordActivity;
import cn.dorsarix.chat.app.login.ResetPasswordActivity;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.user.ChangeZlidActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

public class AccountSafetyActivity extends WfcBaseActivity {

    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.zlidTextView)
    TextView zlidTextView;
    @Bind(R.id.mobileTextView)
    TextView mobileTextView;

    /**
     * Request code matched in onActivityResult to refresh the ID row.
     */
    private static final int REQUEST_CODE_CHANGE_ZLID = 100;
    private UserInfo userInfo;
    private SharedPreferences sp;
    /**
     * Cached copy of the updataUserId preference; while it is true, changeZlid refuses to open the
     * edit screen.
     */
    private boolean isUpdataUserId;

    @Override
    protected int contentLayout() {
        return R.layout.activity_accountsafety_layout;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbar.setTitle("");
    }

    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText(R.string.account_safety);
        // Fetches the current user's info with the second argument false; its mobile fills the row
        // here and is also passed to the reset screen.
        userInfo = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        zlidTextView.setText(sp.getString("zlid", ""));
        isUpdataUserId = sp.getBoolean("updataUserId", false);
        mobileTextView.setText(userInfo.mobile);
    }

    @OnClick(R.id.rl_zlid)
    void changeZlid() {
        if (isUpdataUserId) {
            Toast.makeText(this, "被窝ID只能更改一次", Toast.LENGTH_SHORT).show();
        } else {
            startActivityForResult(new Intent(this, ChangeZlidActivity.class), REQUEST_CODE_CHANGE_ZLID);
        }
    }

    @OnClick(R.id.ll_change_password)
    void changePassword() {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    @OnClick(R.id.ll_forget_password)
    void forgetPassword(){
        Intent intent = new Intent(AccountSafetyActivity.this, ResetPasswordActivity.class);
        // Prefills the reset screen with the account's mobile number read in afterViews.
        intent.putExtra("mobile", userInfo.mobile);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both values are reread whatever the result code, so a cancelled edit simply shows what
        // the preferences already held.
        if (requestCode == REQUEST_CODE_CHANGE_ZLID) {
            zlidTextView.setText(sp.getString("zlid", ""));
            isUpdataUserId = sp.getBoolean("updataUserId", false);
        }
    }
}
