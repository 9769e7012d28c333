/*
 * Holds the wallet fragment and routes the title bar's "more" button to MoreActivity.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.presenter.view.RpChangeView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.ui.fragment.RpChangeFragment;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;

/**
 * Classic wallet ("零钱"): hosts RpChangeFragment under the tag "tag_change"; "more" opens the
 * change log, payment-password and skip-password settings.
 */
public class RPChangeActivity extends RPBaseActivity implements RpChangeView {

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_activity_change;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        RPTitleBar titleBar = findViewById(R.id.change_title_bar);
        titleBar.setTitle(getString(R.string.title_small_change));
        // The more button is hidden by default and shown only here.
        titleBar.setRightMoreLayoutVisibility(View.VISIBLE);
        titleBar.setLeftLayoutClickListener(v -> finish());
        titleBar.setRightMoreLayoutClickListener(v -> startActivity(new Intent(this, MoreActivity.class)));
        // After recreation the fragment manager restores the fragment on its own; adding it again
        // would stack a second copy over the first. The tag lets code find the fragment later.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.change_fragment_container, RpChangeFragment.newInstance(), "tag_change").commit();
        }
    }
}
