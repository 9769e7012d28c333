/*
 * Loads the user's name and this year's received packets at startup; the popup reloads sent or
 * received rows for the same year. Each reply sets the heading, total, count line and rows,
 * replacing what was shown before. Only the first 20 records are ever requested.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.model.MyBonusInfo;
import cn.dorsarix.chat.redpacketui.model.MyLotteryInfo;
import cn.dorsarix.chat.redpacketui.presenter.RedPacketRecordPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.RedPacketRecordView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.widget.ChooseRecordPopupWindow;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * My red packets this year: received ones first; the title bar's "more" chooses between sent and
 * received (ChooseRecordPopupWindow).
 */
public class RPRedPacketRecordActivity extends RPBaseActivity implements RedPacketRecordView {
    private RedPacketRecordPresenter mPresenter;
    private TextView tvType, tvName, tvMoney, tvCount;
    private ArrayAdapter<String> mAdapter;
    /**
     * Fixed when the activity is created, so a screen left open into a new year keeps asking for
     * the old one.
     */
    private final String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_activity_record;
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
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("我的红包");
        titleBar.setLeftLayoutClickListener(v -> finish());
        titleBar.setRightMoreLayoutVisibility(View.VISIBLE);
        tvType = findViewById(R.id.tv_record_type);
        tvName = findViewById(R.id.tv_record_name);
        tvMoney = findViewById(R.id.tv_record_money);
        tvCount = findViewById(R.id.tv_record_count);
        // A growable list is required: ArrayAdapter's clear and addAll change the backing list,
        // which a fixed-size list would refuse.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.lv_records)).setAdapter(mAdapter);
        mPresenter = new RedPacketRecordPresenter();
        mPresenter.attachView(this);
        titleBar.setRightMoreLayoutClickListener(v -> {
            // A one-element array lets the click lambda reach the popup it is being passed to,
            // which a plain local could not yet hold.
            ChooseRecordPopupWindow[] popup = new ChooseRecordPopupWindow[1];
            popup[0] = new ChooseRecordPopupWindow(this, view -> {
                popup[0].dismiss();
                // Any click other than the send row loads received packets.
                if (view.getId() == R.id.tv_choose_send) {
                    mPresenter.getMyLotteryInfos(1, 20, year);
                } else {
                    mPresenter.getMyBounsInfos(1, 20, year);
                }
            });
            popup[0].showAsDropDown(v);
        });
        // Fills the name heading through onUserInfoSuccess, independently of the record request.
        mPresenter.getUserInfo(this);
        mPresenter.getMyBounsInfos(1, 20, year);
    }

    @Override
    public void onMyBonusInfos(MyBonusInfo info) {
        tvType.setText("收到的红包");
        // The total is shown as the text the server returned.
        tvMoney.setText(info.getCountMoney());
        tvCount.setText("收到" + info.getNumber() + "个红包，手气最佳" + info.getLuckNumber() + "次");
        List<String> rows = new ArrayList<>();
        for (MyBonusInfo.BodyBean bean : info.getBody()) {
            // Formats with two decimals in the default locale, e.g. 3.5 shows as "3.50元".
            rows.add(bean.getCreateTime() + "  " + String.format("%.2f", bean.getMoney()) + "元");
        }
        show(rows);
    }

    @Override
    public void onMyLotteryInfos(MyLotteryInfo info) {
        tvType.setText("发出的红包");
        tvMoney.setText(info.getCountMoney());
        tvCount.setText("发出" + info.getNumber() + "个红包");
        List<String> rows = new ArrayList<>();
        for (MyLotteryInfo.BodyBean bean : info.getBody()) {
            rows.add(bean.getCreateTime() + "  " + String.format("%.2f", bean.getMoney()) + "元");
        }
        show(rows);
    }

    /**
     * Clearing first makes switching between sent and received replace the rows rather than mix
     * them.
     */
    private void show(List<String> rows) {
        mAdapter.clear();
        mAdapter.addAll(rows);
    }

    @Override
    public void onRequestFailure(int code, String errMsg) {
    }

    @Override
    public void onUserInfoSuccess(String username, String portrait) {
        // A name such as "Li" shows as "Li的红包".
        tvName.setText(username + "的红包");
    }
}
