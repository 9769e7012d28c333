/*
 * Reads the packet id and the hide flag from the extras, then makes one detail request when the
 * screen is built; the reply is handed whole to the adapter. There is no refresh afterwards.
 * Failures other than 401 leave the list empty without a message.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.redpacketui.adapter.GroupDetailAdapter;
import cn.dorsarix.chat.redpacketui.model.LotteryDetailResult;
import cn.dorsarix.chat.redpacketui.presenter.RedPacketDetailPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.RedPacketDetailView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

/**
 * Red-packet details: the sender's greeting, my share, and who got what; links to my red-packet
 * records unless "hide_record".
 */
public class RPDetailActivity extends RPBaseActivity implements RedPacketDetailView {
    private String lotteryId;
    private boolean hideRecord;
    private GroupDetailAdapter mAdapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing extra leaves this null, and it is passed to the request unchanged.
        lotteryId = extras.getString("lottery_id");
        // Defaults to showing the records link.
        hideRecord = extras.getBoolean("hide_record", false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_activity_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("红包详情");
        titleBar.setLeftLayoutClickListener(v -> finish());
        View record = findViewById(R.id.tv_record);
        // Callers already on the records screen can hide this link.
        record.setVisibility(hideRecord ? View.GONE : View.VISIBLE);
        record.setOnClickListener(v -> startActivity(new Intent(this, RPRedPacketRecordActivity.class)));
        RecyclerView list = findViewById(R.id.rv_details);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupDetailAdapter(this);
        list.setAdapter(mAdapter);
        // Kept local: after attachView only the presenter holds it, delivering the reply through
        // this view's callbacks.
        RedPacketDetailPresenter presenter = new RedPacketDetailPresenter();
        presenter.attachView(this);
        presenter.lotteryDetail(lotteryId);
    }

    @Override
    public void onPacketDetailSuccess(LotteryDetailResult lotteryDetailResult) {
        mAdapter.setData(lotteryDetailResult);
    }

    @Override
    public void onRequestFailure(int code, String errMsg) {
        if (code == 401) {
            // Code 401 disconnects and restarts at the splash screen with a cleared task.
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
