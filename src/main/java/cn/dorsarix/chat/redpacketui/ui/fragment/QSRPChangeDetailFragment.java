/*
 * Pages through a change log: initViewsAndEvents reads a token id from the "qs_config" preferences
 * and asks RPChangeDetailPresenter for page 1, and each tap on "load more" asks for page + 1.
 * Answers land in onChangeDetailSuccessQS, which appends rows, moves the page counter and decides
 * whether "load more" shows. Failures hide that button and either show the empty text or sign the
 * user out.
 */
package cn.dorsarix.chat.redpacketui.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.redpacketui.adapter.QSRPChangeDetailAdapter;
import cn.dorsarix.chat.redpacketui.model.ChangeDetailInfo;
import cn.dorsarix.chat.redpacketui.model.MoneyDetailBean;
import cn.dorsarix.chat.redpacketui.presenter.RPChangeDetailPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.RPChangeDetailView;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseFragment;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

/**
 * QS change log, newest first, one page at a time: "load more" asks for the next page while the
 * last one came back full.
 */
public class QSRPChangeDetailFragment extends RPNewBaseFragment<RPChangeDetailView, RPChangeDetailPresenter> implements RPChangeDetailView {
    /**
     * Rows per request; a page that returns exactly this many is taken to mean more may follow.
     */
    public static final int PAGE_SIZE = 10;
    private QSRPChangeDetailAdapter mAdapter;
    private TextView tvEmpty;
    private TextView tvLoadMore;
    /**
     * Read once per view creation; a missing value is sent as an empty string.
     */
    private String tokenId;
    /**
     * The last page that came back; the next request is page + 1.
     */
    private int page = 1;

    public static QSRPChangeDetailFragment newInstance() {
        return new QSRPChangeDetailFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_fragment_change_detail;
    }

    @Override
    protected View getLoadingTargetView(View rootView) {
        return rootView.findViewById(R.id.target_layout);
    }

    @Override
    public RPChangeDetailPresenter initPresenter() {
        return new RPChangeDetailPresenter();
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        tokenId = mContext.getSharedPreferences("qs_config", Context.MODE_PRIVATE).getString("tokenId", "");
        tvEmpty = rootView.findViewById(R.id.tv_empty);
        tvLoadMore = rootView.findViewById(R.id.tv_load_more);
        RecyclerView list = rootView.findViewById(R.id.rv_change_detail);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new QSRPChangeDetailAdapter(mContext);
        list.setAdapter(mAdapter);
        // The tap itself does not move the counter; only an answer does.
        tvLoadMore.setOnClickListener(v -> mPresenter.getQSChangeDetail(page + 1, PAGE_SIZE, tokenId));
        page = 1;
        mPresenter.getQSChangeDetail(page, PAGE_SIZE, tokenId);
    }

    @Override
    public void onChangeDetailSuccess(ChangeDetailInfo changeDetailInfo) {
    }

    @Override
    public void onChangeDetailSuccessQS(List<MoneyDetailBean> list) {
        // The check runs before addAll. First load: the list is empty, so page stays 1. After a
        // tap on "load more", the list already has rows, so page becomes 2 for the page-2 answer,
        // and so on.
        if (mAdapter.getItemCount() > 0) {
            page++;
        }
        mAdapter.addAll(list);
        // A full page of 10 keeps the button; 0 to 9 rows hide it, e.g. 7 rows on page 3 end the
        // list.
        tvLoadMore.setVisibility(list.size() == PAGE_SIZE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onChangeDetailFailure(int code, String errMsg) {
        tvLoadMore.setVisibility(View.GONE);
        // Code 66 shows the empty text only when nothing is listed yet; a 66 after earlier pages
        // just ends the list.
        if (code == 66) {
            tvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        } else if (code == 401) {
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(mContext, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }
}
