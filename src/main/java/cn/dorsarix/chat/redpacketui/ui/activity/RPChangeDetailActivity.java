/*
 * Requests the first page at startup; each reply either fills an empty adapter or, when it has
 * rows, is appended and advances the page counter. The load-more text asks for page + 1 and is
 * shown only when a reply held exactly PAGE_SIZE rows.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.redpacketui.adapter.RPChangeDetailAdapter;
import cn.dorsarix.chat.redpacketui.model.ChangeDetailInfo;
import cn.dorsarix.chat.redpacketui.model.MoneyDetailBean;
import cn.dorsarix.chat.redpacketui.presenter.RPChangeDetailPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.RPChangeDetailView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

/**
 * Classic change log ("零钱明细"), all types, newest first, one page at a time: "load more" asks
 * for the next page while the last one came back full.
 */
public class RPChangeDetailActivity extends RPBaseActivity implements RPChangeDetailView {
    /**
     * Used both as the request size and as the full-page test for showing load more.
     */
    public static final int PAGE_SIZE = 10;
    private RPChangeDetailPresenter mPresenter;
    private RPChangeDetailAdapter mAdapter;
    private TextView tvEmpty;
    private TextView tvLoadMore;
    /**
     * The last page merged into the list; rises only when a later page actually adds rows.
     */
    private int page = 1;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_activity_change_detail;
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
        titleBar.setTitle("零钱明细");
        titleBar.setLeftLayoutClickListener(v -> finish());
        tvEmpty = findViewById(R.id.tv_empty);
        tvLoadMore = findViewById(R.id.tv_load_more);
        RecyclerView list = findViewById(R.id.rv_change_detail);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RPChangeDetailAdapter(this);
        list.setAdapter(mAdapter);
        mPresenter = new RPChangeDetailPresenter();
        mPresenter.attachView(this);
        // Because page rises only on success, a failed or empty load-more retries the same page
        // next tap.
        tvLoadMore.setOnClickListener(v -> mPresenter.getChangeDetail(page + 1, PAGE_SIZE, 0));
        // The third argument is 0 both here and in load-more.
        mPresenter.getChangeDetail(page, PAGE_SIZE, 0);
    }

    @Override
    public void onChangeDetailSuccess(ChangeDetailInfo info) {
        // Trace: page 1 returns 10 rows into an empty adapter, so setDate runs and page stays 1;
        // load more asks for page 2, 4 rows come back, page becomes 2, the rows are appended, and
        // 4 ≠ 10 hides load more.
        if (info.getBody().size() > 0 && mAdapter.getItemCount() > 0) {
            page++;
            mAdapter.addAll(info);
        } else if (mAdapter.getItemCount() == 0) {
            mAdapter.setDate(info);
        }
        tvLoadMore.setVisibility(info.getBody().size() == PAGE_SIZE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onChangeDetailSuccessQS(List<MoneyDetailBean> list) {
    }

    @Override
    public void onChangeDetailFailure(int code, String errMsg) {
        // Any failure stops further paging until the screen is reopened.
        tvLoadMore.setVisibility(View.GONE);
        if (code == 66) {
            // The empty text is shown only when nothing has been listed yet.
            tvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        } else if (code == 401) {
            // Code 401 disconnects and restarts at the splash screen with a cleared task.
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
