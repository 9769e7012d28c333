/*
 * Shows search results and, when the first module searches conversation messages, a panel of
 * filter labels that run fixed keyword searches. Every search goes through SearchViewModel, whose
 * LiveData hands each SearchResult to onSearchResult. That method branches on search_mode, which
 * is set just before each search starts. Common mode fills the list through SearchResultAdapter,
 * file and deal modes open SearchMessageRecordActivity with the messages, and picture/video mode
 * passes image and video messages to RecordImageGroupActivity. Both reset and search return to
 * common mode, so later keyword searches are listed here again.
 */
package cn.dorsarix.chat.kit.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.preview.MediaEntry;
import cn.dorsarix.chat.kit.search.module.ConversationMessageSearchModule;
import cn.dorsarix.chat.kit.utils.Picture.RecordImageGroupActivity;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContentType;
import cn.wildfirechat.message.VideoMessageContent;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.ll_search_message)
    LinearLayout ll_search_message;

    //日期，文件, 红包/转账, 图片/视频,链接
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.tv_file)
    TextView tv_file;
    @Bind(R.id.tv_deal)
    TextView tv_deal;
    @Bind(R.id.tv_picture_and_video)
    TextView tv_picture_and_video;
    @Bind(R.id.tv_link)
    TextView tv_link;

    @Bind(R.id.emptyLinearLayout)
    LinearLayout emptyLinearLayout;
    private SearchResultAdapter adapter;

    private SearchViewModel searchViewModel;

    /**
     * Set once in the constructor from the type of the first module; it decides whether
     * onCreateView and reset show ll_search_message.
     */
    private boolean isSearchMessage = false;//标记是否需要搜索聊天界面的聊天记录
    /**
     * Values for search_mode, used only inside this fragment. They differ from
     * SearchMessageRecordActivity's SEARCH_FILE and SEARCH_DEAL, which are what gets passed to
     * that screen (deal is 3 here but 2 there).
     */
    private final int SEARCH_COMMON = 0;
    private final int SEARCH_FILE = 1;
    private final int SEARCH_PICTURE_AND_VIDEO = 2;
    private final int SEARCH_DEAL = 3;
    private final int SEARCH_LINK = 4;
    private int search_mode = SEARCH_COMMON;
    
    private List<SearchableModule> modules;

    /**
     * modules must hold at least one entry, since the first is read here; a first entry of type
     * ConversationMessageSearchModule turns on message-search mode.
     */
    public SearchFragment(List<SearchableModule> modules) {
        this.modules = modules;
        if (modules.get(0) instanceof ConversationMessageSearchModule) {
            isSearchMessage = true;
        }
    }

    /**
     * Kept in one field so the same instance can be removed in onDestroyView.
     */
    private Observer<SearchResult> searchResultObserver = this::onSearchResult;

    private void onSearchResult(SearchResult result) {
       List<Message> mlist=new ArrayList<>();
        switch (search_mode) {
            case SEARCH_COMMON:
                // A null result shows only the empty view, hiding both the list and the filter
                // panel.
                if (result == null) {
                    ll_search_message.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    ll_search_message.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLinearLayout.setVisibility(View.GONE);
                    // The adapter and layout manager are created on the first non-null result and
                    // reused afterwards; reset and search clear the adapter instead of replacing
                    // it.
                    if (adapter == null) {
                        adapter = new SearchResultAdapter(this);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    }
                    adapter.submitSearResult(result);
                }
                break;
            case SEARCH_FILE:
                if (result == null){
                    // File and deal modes open the record screen even for a null result, passing a
                    // null list that the screen shows as its no-more text. The cast assumes the
                    // first module is a ConversationMessageSearchModule, the case that
                    // isSearchMessage marks.
                    SearchMessageRecordActivity.startActivity(getActivity(),null,SearchMessageRecordActivity.SEARCH_FILE, (ConversationMessageSearchModule) modules.get(0));
                }else {
                    for (int i=0;i<result.result.size();i++){
                        mlist.add((Message) result.result.get(i));
                    }
                    SearchMessageRecordActivity.startActivity(getActivity(),mlist,SearchMessageRecordActivity.SEARCH_FILE, (ConversationMessageSearchModule) modules.get(0));
                }
                break;
            case SEARCH_PICTURE_AND_VIDEO:
                // A null result opens the image screen with no entries; a non-null result opens it
                // through previewMM only if at least one image or video message is found.
                if (result == null){
                    RecordImageGroupActivity.startActivity(getActivity(), null);
                }else {
                    previewMM(result.result);
                }
                break;
            case SEARCH_DEAL:
                if (result == null){
                    SearchMessageRecordActivity.startActivity(getActivity(),null,SearchMessageRecordActivity.SEARCH_DEAL, (ConversationMessageSearchModule) modules.get(0));
                }else {
                    for (int i=0;i<result.result.size();i++){
                        mlist.add((Message) result.result.get(i));
                    }
                    SearchMessageRecordActivity.startActivity(getActivity(),mlist,SearchMessageRecordActivity.SEARCH_DEAL, (ConversationMessageSearchModule) modules.get(0));
                }
                break;
            case SEARCH_LINK:

                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_result_fragment, container, false);
        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        // observeForever delivers results whatever the lifecycle state, so the observer has to be
        // removed by hand in onDestroyView.
        searchViewModel.getResultLiveData().observeForever(searchResultObserver);
        // Binding has to come before ll_search_message and recyclerView are used below, since they
        // are null until then.
        ButterKnife.bind(this, view);
        if (isSearchMessage) {
            ll_search_message.setVisibility(View.VISIBLE);
        } else {
            ll_search_message.setVisibility(View.GONE);
        }
        // inputManager is assigned before the scroll listener is added because the listener reads
        // it.
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any scroll state change, including the start of a drag, hides the soft keyboard
                // for this view's window.
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with observeForever in onCreateView; without it the observer would keep receiving
        // results after the views are gone.
        searchViewModel.getResultLiveData().removeObserver(searchResultObserver);
    }

    //调用预览
    protected void previewMM(List<Object> messages) {
        // Builds one MediaEntry per image or video message, in the order given, and skips all
        // other messages. For example, [image, text, video] gives two entries, of type 0 and then
        // 1, each with thumbnail, remote URL, local path and message uid.
        List<MediaEntry> list = new ArrayList<>();
        Bitmap thumbnail;
        for (int i = 0; i < messages.size(); i++) {
            Message message = (Message) messages.get(i);
            // Only image and video messages are kept; an image is cast as ImageMessageContent and the
            // other as a video.
            if (message.content.getType() == MessageContentType.ContentType_Image || message.content.getType() == MessageContentType.ContentType_Video) {
                MediaEntry mediaEntry = new MediaEntry();
                if (message.content.getType() == MessageContentType.ContentType_Image) {
                    mediaEntry.setType(0);
                    thumbnail = ((ImageMessageContent) message.content).getThumbnail();
                } else {
                    mediaEntry.setType(1);
                    thumbnail = ((VideoMessageContent) message.content).getThumbnail();
                }
                mediaEntry.setThumbnail(thumbnail);
                mediaEntry.setMediaUrl(((MediaMessageContent) message.content).remoteUrl);
                mediaEntry.setMediaLocalPath(((MediaMessageContent) message.content).localPath);
                mediaEntry.setMessageUid(message.messageUid);
                list.add(mediaEntry);
            }
        }
        // Nothing opens when no image or video was found, unlike the null-result case in
        // onSearchResult.
        if (list.isEmpty()) {
            return;
        }
        RecordImageGroupActivity.startActivity(getActivity(), list);
    }

    /**
     * Returns to common mode and clears the listed results; in message-search mode the filter
     * panel shows again and the list and empty view are hidden.
     */
    public void reset() {
        search_mode = SEARCH_COMMON;
        if (adapter != null) {
            adapter.reset();
        }
        if (isSearchMessage) {
            emptyLinearLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            ll_search_message.setVisibility(View.VISIBLE);
        } else {
            ll_search_message.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_file)
    void searchFile() {
        // The mode is set before the search because onSearchResult reads it when the result
        // arrives; the label text serves as the keyword.
        search_mode = SEARCH_FILE;
        searchViewModel.search("文件", modules);
    }

    @OnClick(R.id.tv_deal)
    void searchDeal() {
        search_mode = SEARCH_DEAL;
        searchViewModel.search("红包/转账", modules);
    }

    @OnClick(R.id.tv_picture_and_video)
    void searchPicture() {
        search_mode = SEARCH_PICTURE_AND_VIDEO;
        searchViewModel.search("图片/视频", modules);
    }

    @OnClick(R.id.tv_link)
    void searchLink() {
        search_mode = SEARCH_LINK;
        searchViewModel.search("链接", modules);
    }

    private InputMethodManager inputManager;

    public void search(String keyword, List<SearchableModule> searchModules) {
        // Going back to common mode makes the result appear in this list even after a filter label
        // was used.
        search_mode = SEARCH_COMMON;
        if (adapter != null) {
            adapter.reset();
        }
        searchViewModel.search(keyword, searchModules);
    }
}
