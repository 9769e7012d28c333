/*
 * Static help screen whose title bar is injected by ButterKnife.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;

/**
 * Help: the common questions and their answers.
 */
public class QuestionActivity extends RPBaseActivity {
    /**
     * Left non-private so the generated binder can assign it directly.
     */
    @Bind(R.id.title_bar)
    RPTitleBar titleBar;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_question;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // titleBar is set only by the binder's bind, which must already have run here.
        titleBar.setTitle("帮助");
        titleBar.setLeftLayoutClickListener(v -> finish());
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
