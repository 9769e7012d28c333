/*
 * Shows a fixed list of bank names and returns the tapped one to the caller, then closes.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;

/**
 * Bank picker for binding a card: returns result 2 with the bank's name as extra "bank".
 */
public class ChooseBankActivity extends RPBaseActivity {
    /**
     * Result code the caller checks before reading the "bank" extra.
     */
    public static final int RESULT_BANK = 2;
    /**
     * Both the adapter rows and the returned value come from this array, so a row's position
     * indexes straight into it.
     */
    private static final String[] BANKS = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行",
            "招商银行", "中国邮政储蓄银行", "兴业银行", "中信银行", "浦发银行", "民生银行", "光大银行", "平安银行", "华夏银行"};

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_choose_bank;
    }

    @Override
    protected View getLoadingTargetView() {
        // Null means this screen has no view to swap for a loading spinner.
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("选择银行");
        titleBar.setLeftLayoutClickListener(v -> finish());
        ListView list = findViewById(R.id.lv_banks);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, BANKS));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position is the tapped row in the same array order, e.g. row 3 returns "中国建设银行".
            setResult(RESULT_BANK, new Intent().putExtra("bank", BANKS[position]));
            finish();
        });
    }
}
