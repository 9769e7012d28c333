/*
 * Lists file or deal message records found by a conversation search. startActivity stores the
 * list, search type and module in static fields, then starts the activity with a plain Intent.
 * afterViews reads those fields to set the title and either fill the list or show the no-more
 * text. Since the data travels through static fields, afterViews sees whatever values were stored
 * last.
 */
package cn.dorsarix.chat.kit.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.search.module.ConversationMessageSearchModule;
import cn.wildfirechat.message.Message;

import java.util.List;

public class SearchMessageRecordActivity extends WfcBaseActivity{
    /**
     * Type codes for this screen; callers such as SearchFragment pass these rather than their own
     * mode numbers.
     */
    public static final int SEARCH_FILE = 1;
    public static final int SEARCH_DEAL = 2;
    private LinearLayoutManager mLayoutManager;
    @Bind(R.id.rv_file)
    RecyclerView rv_file;
    private SearchMessageRecordAdapter mAdapter;

    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.tv_no_more)
    TextView tv_no_more;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private static List<Message> mList;
    private static ConversationMessageSearchModule mMessageSearchModule;
    private static int mSearchType;

    /**
     * The Intent carries no extras, so the static fields must be set before the activity starts;
     * list may be null.
     */
    public static void startActivity(Context activity,List<Message> list, int searchType, ConversationMessageSearchModule messageSearchModule) {
        mList=list;
        mMessageSearchModule=messageSearchModule;
        mSearchType=searchType;
        Intent intent = new Intent(activity, SearchMessageRecordActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void afterViews() {
        // Any other type leaves the title text unchanged.
        if (mSearchType==SEARCH_FILE){
            mTvToolbarTitle.setText(R.string.file);
        }else if (mSearchType==SEARCH_DEAL){
            mTvToolbarTitle.setText(R.string.deal);
        }
        // A null list shows the no-more text; a non-null but empty list still shows the list, with
        // no rows.
        if (mList!=null){
            rv_file.setVisibility(View.VISIBLE);
            tv_no_more.setVisibility(View.GONE);
            mLayoutManager = new LinearLayoutManager(SearchMessageRecordActivity.this);
            mAdapter=new SearchMessageRecordAdapter(this);
            mAdapter.addAll(mList);
            rv_file.setLayoutManager(mLayoutManager);
            // setHasFixedSize tells RecyclerView that item changes won't change its own size, so
            // it can skip relayout.
            rv_file.setHasFixedSize(true);
            rv_file.setAdapter(mAdapter);
        }else {
            rv_file.setVisibility(View.GONE);
            tv_no_more.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_search_message;
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbar.setTitle("");
    }

    private static class InternalSearchResult {
        SearchableModule module;
        List<Object> results;
        int startPosition;
        int endPosition;
        boolean isExpanded = false;

        public InternalSearchResult(SearchResult result) {
            this.module = result.module;
            this.results = result.result;
            isExpanded = false;
        }
    }

}
