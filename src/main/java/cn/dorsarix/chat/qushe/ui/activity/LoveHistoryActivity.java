/*
 * Shows a paged list of records fetched through QSPresenter.QSbeLikeRecord, ten per request, in a
 * ListView inside a SmartRefreshLayout that allows load-more but not pull-to-refresh. afterViews
 * reads the tokenId from the qs_config preferences, creates the presenter and requests page 1.
 * Each load-more event then requests the next page, using the shared page counter, which holds the
 * number of the page after the last one requested. Results accumulate in mDataList, which the
 * adapter is built over.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.qushe.presenter.QSbeLikeRecordResult;
import cn.dorsarix.chat.qushe.ui.adapter.BeLoveHistoryAdapter;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class LoveHistoryActivity extends WfcBaseActivity implements OnRefreshLoadMoreListener {


    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    private QSPresenter qsPresenter;
    /**
     * Empty string when qs_config has no tokenId; it is passed unchanged to the presenter and the
     * adapter.
     */
    private String tokenId;
    //初始化页面下标
    private int page = 1;
    private BeLoveHistoryAdapter beLoveHistoryAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so an adapter built over it sees later appends once notifyDataSetChanged is
     * called.
     */
    private ArrayList<QSbeLikeRecordResult> mDataList = new ArrayList<>();

    @Override
    protected int contentLayout() {
        return R.layout.activity_love_history;
    }

    /**
     * tokenId and qsPresenter must be set before the first loadData call, because the request
     * reads both. The listener is attached before that load so load-more events reach onLoadMore.
     */
    @Override
    protected void afterViews() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        SharedPreferences tokenidSharedPreferences = getSharedPreferences("qs_config", Context.MODE_PRIVATE);
        tokenId = tokenidSharedPreferences.getString("tokenId", "");
        qsPresenter = new QSPresenter();

        //开启上拉加载功能
        swipeRefreshLayout.setEnableLoadMore(true);
        //关闭下拉刷新功能
        swipeRefreshLayout.setEnableRefresh(false);
        //设置刷新/加载监听回调
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        //初始化数据
        loadData(page++);

    }

    @OnClick(R.id.iv_back)
    void toBack() {
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.e("tag", "onLoadMore");
        // Post-increment sends the current page and advances the counter. After the initial load,
        // page is 2, so the first load-more requests page 2 and leaves page at 3.
        loadData(page++);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.e("tag", "onRefresh");
        // Resetting to 1 makes the callback take its page-1 branch, which clears mDataList and
        // rebuilds the adapter; page ends at 2.
        page = 1;
        loadData(page++);
    }

    // 加载数据
    private void loadData(int nextPage) {

        // Page 1 rebuilds the adapter over mDataList; later pages append and notify, creating the
        // adapter themselves when page 1 has not set it yet.
        qsPresenter.QSbeLikeRecord(tokenId, nextPage, 10, new SimpleCallback<ArrayList<QSbeLikeRecordResult>>() {
            @Override
            public void onUiSuccess(ArrayList<QSbeLikeRecordResult> qsbeLikeRecordResults) {

                // Both indicators are finished on success and on failure alike, with a 1000 ms
                // delay, so whichever one was showing stops.
                swipeRefreshLayout.finishLoadMore(1000);
                swipeRefreshLayout.finishRefresh(1000);
                // nextPage is the page this call requested, captured by the callback, not the
                // current value of page, which may already have advanced.
                if (nextPage == 1) {
                    mDataList.clear();
                    mDataList.addAll(qsbeLikeRecordResults);
                    beLoveHistoryAdapter = new BeLoveHistoryAdapter(LoveHistoryActivity.this, tokenId, mDataList);
                    lvList.setAdapter(beLoveHistoryAdapter);
                } else {
                    mDataList.addAll(qsbeLikeRecordResults);
                    if (beLoveHistoryAdapter == null) {
                        beLoveHistoryAdapter = new BeLoveHistoryAdapter(LoveHistoryActivity.this, tokenId, mDataList);
                        lvList.setAdapter(beLoveHistoryAdapter);
                    } else {
                        beLoveHistoryAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onUiFailure(int code, String msg) {
                swipeRefreshLayout.finishLoadMore(1000);
                swipeRefreshLayout.finishRefresh(1000);
                // page was advanced before the request, so after a failure the next load-more asks
                // for the page after the failed one.
                Toast.makeText(LoveHistoryActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });


    }
}
