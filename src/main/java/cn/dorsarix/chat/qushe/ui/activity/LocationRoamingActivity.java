/*
 * Shows a fixed layout and only sets light status bar text through ImmersionBar; it loads no data
 * and handles no clicks.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;

import com.gyf.barlibrary.ImmersionBar;

public class LocationRoamingActivity extends WfcBaseActivity {
    @Override
    protected int contentLayout() {
        return R.layout.activity_location_roaming;
    }

    @Override
    protected void afterViews() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }
}
