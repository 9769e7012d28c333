/*
 * Hosts QSBankCardDetailFragment inside the red-packet base activity, under a title bar whose left
 * button closes the screen. The overrides give RPBaseActivity the layout id, the translucency flag
 * and a null loading view. initViewsAndEvents sets light status-bar content, adds the fragment
 * into the bank_card_fragment container and wires the back action.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.qushe.fragment.QSBankCardDetailFragment;
import cn.dorsarix.chat.qushe.widget.QSRPTitleBar;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;

import com.gyf.barlibrary.ImmersionBar;

public class QSBankCardDetailActivity extends RPBaseActivity {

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
        return R.layout.qs_fragment_bank_card_detail;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false)
                .init();
        titleBar = (QSRPTitleBar) findViewById(R.id.title_bar);
        // A new fragment is built on every call, but it is only added when savedInstanceState is
        // null.
        QSBankCardDetailFragment cardDetailFragment = QSBankCardDetailFragment.newInstance();
        // The fragment is added only on first creation; a recreated activity keeps the restored
        // one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.bank_card_fragment, cardDetailFragment).commit();
        }

        // The title bar's left button acts as back, closing the soft keyboard first and then
        // finishing the activity.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                finish();
            }
        });

    }

    /**
     * Returning null gives the base class no view to use for loading display.
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

}
