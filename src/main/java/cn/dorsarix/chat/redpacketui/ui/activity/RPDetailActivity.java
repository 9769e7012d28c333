package cn.dorsarix.chat.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;

public class RPDetailActivity extends RPBaseActivity {

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_choose_bank;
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
    }
}
