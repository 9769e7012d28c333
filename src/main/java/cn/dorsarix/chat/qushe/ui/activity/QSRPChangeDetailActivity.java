/*
 * Hosts QSRPChangeDetailFragment inside the red-packet base activity, under a title bar whose left
 * button closes the screen. The overrides give RPBaseActivity the layout id, the translucency flag
 * and a null loading view. initViewsAndEvents sets light status-bar content, adds the fragment
 * into the rp_changedetail_fragment container and wires the back action.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.qushe.widget.QSRPTitleBar;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.ui.fragment.QSRPChangeDetailFragment;

import com.gyf.barlibrary.ImmersionBar;

public class QSRPChangeDetailActivity extends RPBaseActivity{

    public QSRPTitleBar titleBar;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.qs_rp_changedetail_layout;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        ImmersionBar.with(this).statusBarDarkFont(false)
                .init();
        titleBar = (QSRPTitleBar) findViewById(R.id.title_bar);
        // The fragment instance is created even on recreation, but the check below keeps it from
        // being added then.
        QSRPChangeDetailFragment rpChangeDetailFragment =  QSRPChangeDetailFragment.newInstance();

        // Added only on first creation; on recreation the restored fragment is kept as it is.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rp_changedetail_fragment, rpChangeDetailFragment).commit();
        }
        // The left title-bar button closes the soft keyboard before finishing, so back from here
        // leaves no keyboard up.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                finish();
            }
        });
    }

    /**
     * No loading target view is supplied; null is returned to the base class.
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

}
