/*
 * Wallet screen that gives the base activity its layout through contentLayout and, once views
 * exist, sets the status bar to light icons and text with ImmersionBar.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.SharedPreferences;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.redpacketui.presenter.SetJumpPasswordPresenter;
import cn.dorsarix.chat.redpacketui.ui.activity.RPChangeActivity;

import com.gyf.barlibrary.ImmersionBar;

public class MyWalletActivity extends WfcBaseActivity {


    public static final int REAL_IDCAR_SUCCEED = 666;
    private String paymentcode = "";
    private SharedPreferences sp, csp;
    private int attemptCount = 0;
    private int maxAttempts = 9;
    private SetJumpPasswordPresenter setJumpPasswordPresenter;
    private boolean isChecked;
    public String money = "";

    private RPChangeActivity rpChangeActivity;


    @Override
    protected int contentLayout() {
        return R.layout.activity_my_wallet;
    }


    private boolean is_realname = false;


    @Override
    protected void afterViews() {
        // statusBarDarkFont(false) asks for light status-bar content, and init applies the setting
        // to this activity's window.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

}
