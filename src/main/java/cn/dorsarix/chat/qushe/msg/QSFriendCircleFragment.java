/*
 * Shows two paged feeds of posts on one screen, a world feed and a friends feed, each with its own
 * RecyclerView, SwipeRefreshLayout, adapter, page counter, loading flag and end-of-list flag.
 * onCreateView reads the token, loads the user and builds both lists. The tab click handlers flip
 * isWorldFriendCircle, which decides which feed onRefresh reloads. Scrolling to the last row
 * advances that feed's page and requests it, and the result callbacks turn server rows into
 * adapter beans, replacing the list on page 1 and appending on later pages. Results from the media
 * picker, the camera, the background picker, and the send and detail screens come back through
 * onActivityResult, which usually ends in onRefresh or a background upload.
 */
package cn.dorsarix.chat.qushe.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.beans.FriendCircleBean;
import cn.dorsarix.chat.kit.beans.OtherInfoBean;
import cn.dorsarix.chat.kit.friendscircle.Constants;
import cn.dorsarix.chat.kit.friendscircle.FriendsCircleAdapterDivideLine;
import cn.dorsarix.chat.kit.friendscircle.FriendsCircleDetailsActivity;
import cn.dorsarix.chat.kit.friendscircle.GlideSimpleTarget;
import cn.dorsarix.chat.kit.friendscircle.SendFriendsCircleActivity;
import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCircleListResult;
import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.preview.TakePhotoActivity;
import cn.dorsarix.chat.kit.third.utils.ImageUtils;
import cn.dorsarix.chat.kit.third.utils.TimeUtils;
import cn.dorsarix.chat.kit.utils.Utils;
import cn.dorsarix.chat.kit.widget.ConsentRefuseDialog;
import cn.dorsarix.chat.kit.widget.LoadingDialog;
import cn.dorsarix.chat.qushe.conversationlist.friendcircle.adapter.QSFriendCircleAdapter;
import cn.dorsarix.chat.redpacketui.utils.NetUtils;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the refresh listener for both swipe layouts and as the long-press listener and
 * Glide-backed picture loader for the shared image viewer.
 */
public class QSFriendCircleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {

    /**
     * A single full-screen image viewer shared by both adapters. Each init method configures it
     * with the same settings, so the second call only sets the same values again.
     */
    @Bind(R.id.image_watcher)
    ImageWatcher mImageWatcher;
    @Bind(R.id.tv_circle)
    TextView tv_circle;
    @Bind(R.id.tv_friend_circle)
    TextView tv_friend_circle;
    /**
     * Swipe layout for the friends feed. Its visibility is the opposite of
     * mSwipeRefreshLayoutWorld, and the tab handlers switch the two.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeRefreshLayout mSwipeRefreshLayoutWorld;
    private UserInfo userInfo;
    private QSFriendCircleAdapter mFriendCircleAdapter;
    private QSFriendCircleAdapter mWorldFriendCircleAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * A page with fewer rows than this marks the friends feed as exhausted. For example, 7 rows on
     * page 3 sets isNoMore, and no further scroll loads happen until onRefresh clears it.
     */
    private final static int PAGE_SIZE = 10;
    private final static int PAGE_SIZE_WORLD = 10;
    private int[] dialogids = {
            R.id.ll_shot,
            R.id.ll_photo
    };
    /**
     * These codes are shared by permission requests and startActivityForResult.
     * REQUEST_CODE_CAMERA is both a permission code and the code that TakePhotoActivity results
     * return with.
     */
    private final int REQUEST_CODE_CAMERA = 100;
    private final int REQUEST_CODE_AUDIO = 200;
    private final int REQUEST_CODE_CAMERA_AND_AUDIO = 300;
    private final int REQUEST_CODE_PICTURE = 400;
    private final int REQUEST_CODE_CHANGEBG_PICTURE = 500;
    /**
     * Any result with this code triggers onRefresh whatever the resultCode is, so backing out of
     * the send or detail screen also reloads the selected feed.
     */
    private final int REQUEST_CODE_REFRESH_FRIENDSCIRCLE = 600;
    /**
     * 第一页
     */
    private int mCurrentPage = 1;
    /**
     * Page numbers start at 1. Page 1 adds a header bean and replaces the adapter's data, while
     * higher pages are appended.
     */
    private int mCurrentPageWorld = 1;
    private FriendsCirclePresenter presenter;
    /**
     * Read in onRequestPermissionsResult to decide whether the other permission of the camera and
     * audio pair is already held.
     */
    private boolean haveCameraPermission = false;
    private boolean haveAudioPermission = false;
    /**
     * Set when a page comes back short. Only onRefresh clears it, and only when the friends feed
     * is the selected one.
     */
    private boolean isNoMore = false;
    private boolean isNoMoreWorld = false;
    /**
     * Blocks a second page request from repeated onScrolled calls while one is in flight. Both
     * request callbacks clear it.
     */
    private boolean mIsLoading = false;
    private boolean mIsLoadingWorld = false;
    private Disposable mDisposable;
    /**
     * Read from the qs_config preferences in onCreateView, with an empty string when it is absent.
     * Passed to the list, delete and background requests.
     */
    private String tokenId;
    /**
     * Starts true, so the world feed is what onRefresh reloads until the friends tab is clicked.
     */
    public Boolean isWorldFriendCircle = true;
    private RecyclerView recyclerView, worldRecyclerView;

    /**
     * Sends the uploaded image URL as the new background, together with the user's mobile number.
     * On success it shows a toast and redraws only the friends adapter. Failures are ignored.
     */
    private void changeBg(String newBgUrl) {
        presenter.requestUpdateFriendsCircleBg(tokenId, newBgUrl, userInfo.mobile, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult changeBgBackgroundBean) {
                Toast.makeText(getContext(), "更换成功", Toast.LENGTH_SHORT).show();
                mFriendCircleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUiFailure(int code, String msg) {

            }
        });
    }

    /**
     * Sets up the friends list: a paging scroll listener, the layout manager, the divider, and the
     * adapter with its callbacks. It then configures the shared image viewer and passes the swipe
     * layout and requestFriendsCircleList to Utils.showSwipeRefreshLayout.
     */
    private void initFriendCircle(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastCompletelyVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();//当前RecyclerView显示出来的最后一个的item的position
                int childCount = mFriendCircleAdapter.getItemCount() - 1;//最后一个子项的position
                // 滚动到底部且以纵向滑动为主时加载下一页
                if (!mIsLoading && lastCompletelyVisibleItemPosition == (childCount) && (dy * dy > dx * dx)) {
                    if (!isNoMore) {
                        // The page number is advanced just before the request is sent, and a
                        // failed request rolls it back.
                        mIsLoading = true;
                        if (NetUtils.isNetworkConnected(getContext())) {
                            mCurrentPage++;
                            requestFriendsCircleList();
                        } else {
                            // With no network the flag is cleared so a later scroll can retry the
                            // same page.
                            mIsLoading = false;
                            Toast.makeText(getContext(), getString(R.string.error_not_net_connect), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }


        });

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new FriendsCircleAdapterDivideLine());

        // userInfo is loaded in onCreateView before this runs, and the adapter receives it here.
        // That assignment must therefore stay ahead of the init calls.
        mFriendCircleAdapter = new QSFriendCircleAdapter(getContext(), recyclerView, mImageWatcher, userInfo);
        mFriendCircleAdapter.setOnClickCallBack(new QSFriendCircleAdapter.OnClickCallBack() {
            @Override
            public void onChangeBgClickListener() {
                // The picker returns with REQUEST_CODE_CHANGEBG_PICTURE. onActivityResult then
                // uploads the first picked path and sets it as the background.
                Intent intent = ImagePicker.picker()
                        .showCamera(true)  //显示拍照按钮
                        .enableMultiMode(1)
                        .buildPickIntent(getContext());

                startActivityForResult(intent, REQUEST_CODE_CHANGEBG_PICTURE);
            }

            @Override
            public void onDeleteFriendsCircleListener(int postId) {//删除单个朋友圈
                // Both feeds send deletes through the same confirmation dialog. After a successful
                // delete, the dialog reloads whichever feed isWorldFriendCircle selects.
                showClearAllMessageDialog(postId);
            }

            @Override
            public void onDetailsClickListener(FriendCircleBean friendCircleBean) {
                //进入详情
                Intent intent = new Intent(getContext(), FriendsCircleDetailsActivity.class);
                intent.putExtra("details", friendCircleBean);
                // The detail screen returns with REQUEST_CODE_REFRESH_FRIENDSCIRCLE, and that
                // result reloads the selected feed from page 1.
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }
        });
        recyclerView.setAdapter(mFriendCircleAdapter);

        mImageWatcher.setTranslucentStatus(Utils.calcStatusBarHeight(getContext()));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(this);
        mImageWatcher.setLoader(this);

        Utils.showSwipeRefreshLayout(mSwipeRefreshLayout, this::requestFriendsCircleList);


    }

    /**
     * Sets up the world feed in the same way as initFriendCircle, using the world RecyclerView,
     * adapter, page counter and flags, and requestWorldFriendsCircleList.
     */
    private void initWorldFriendCircle(View view) {
        worldRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_world);
        final LinearLayoutManager mLayoutManagerWorld = new LinearLayoutManager(getContext());
        worldRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastCompletelyVisibleItemPosition = mLayoutManagerWorld.findLastVisibleItemPosition();//当前RecyclerView显示出来的最后一个的item的position
                int childCount = mWorldFriendCircleAdapter.getItemCount() - 1;//最后一个子项的position
                // 滚动到底部且以纵向滑动为主时加载下一页
                if (!mIsLoadingWorld && lastCompletelyVisibleItemPosition == (childCount) && (dy * dy > dx * dx)) {
                    if (!isNoMoreWorld) {
                        // The page number is advanced just before the request and is rolled back
                        // on failure.
                        mIsLoadingWorld = true;
                        if (NetUtils.isNetworkConnected(getContext())) {
                            // The page is advanced before the request. onUiFailure in
                            // requestWorldFriendsCircleList decrements it again on failure, for
                            // example from 3 back to 2.
                            mCurrentPageWorld++;
                            requestWorldFriendsCircleList();
                        } else {
                            mIsLoadingWorld = false;
                            Toast.makeText(getContext(), getString(R.string.error_not_net_connect), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }


        });

        worldRecyclerView.setLayoutManager(mLayoutManagerWorld);
        worldRecyclerView.addItemDecoration(new FriendsCircleAdapterDivideLine());

        mWorldFriendCircleAdapter = new QSFriendCircleAdapter(getContext(), worldRecyclerView, mImageWatcher, userInfo);
        mWorldFriendCircleAdapter.setOnClickCallBack(new QSFriendCircleAdapter.OnClickCallBack() {
            @Override
            public void onChangeBgClickListener() {
                Intent intent = ImagePicker.picker()
                        .showCamera(true)  //显示拍照按钮
                        .enableMultiMode(1)
                        .buildPickIntent(getContext());

                startActivityForResult(intent, REQUEST_CODE_CHANGEBG_PICTURE);
            }

            @Override
            public void onDeleteFriendsCircleListener(int postId) {//删除单个朋友圈
                showClearAllMessageDialog(postId);
            }

            @Override
            public void onDetailsClickListener(FriendCircleBean friendCircleBean) {
                //进入详情
                Intent intent = new Intent(getContext(), FriendsCircleDetailsActivity.class);
                intent.putExtra("details", friendCircleBean);
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }
        });
        worldRecyclerView.setAdapter(mWorldFriendCircleAdapter);

        mImageWatcher.setTranslucentStatus(Utils.calcStatusBarHeight(getContext()));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(this);
        mImageWatcher.setLoader(this);

        // The world swipe layout is tied to its own loader, so each feed's first load goes through
        // its own request method.
        Utils.showSwipeRefreshLayout(mSwipeRefreshLayoutWorld, this::requestWorldFriendsCircleList);


    }

    /**
     * Splits a semicolon-separated URL string into a list, keeping the order. For example, "a;b"
     * gives [a, b]. String.split drops trailing empty pieces, so "a;b;" also gives [a, b], while
     * "a;;b" keeps an empty string in the middle.
     */
    private List<String> makeImages(String picsUrls) {
        List<String> imageUrls = new ArrayList<>();
        String[] split = picsUrls.split(";");
        for (String url : split) {
            imageUrls.add(url);
        }
        return imageUrls;
    }

    /**
     * Asks the user to confirm deleting a post. After a successful delete it reloads the currently
     * visible list from page 1.
     */
    private void showClearAllMessageDialog(int postId) {
        // Reuses the group-name dialog layout. Hiding the title and the text input below leaves a
        // content line with cancel and confirm buttons.
        ConsentRefuseDialog clearAllMessageDialog = new ConsentRefuseDialog(getContext(), R.layout.group_name_dialog, new int[]{
                R.id.tv_title,
                R.id.tv_content,
                R.id.et_name,
                R.id.tv_cancel,
                R.id.tv_sure
        }, Gravity.CENTER);
        clearAllMessageDialog.showItemView(R.id.tv_content);
        clearAllMessageDialog.hideItemView(R.id.tv_title);
        clearAllMessageDialog.hideItemView(R.id.et_name);
        clearAllMessageDialog.setContentText("是否确认删除该条朋友圈");
        clearAllMessageDialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;
                    case R.id.tv_sure:
                        dialog.dismiss();
                        // The dialog is closed before the request starts, so it never stays open
                        // while the delete is in flight. On failure nothing is shown and the list
                        // is left unchanged.
                        presenter.requestDeleteFriendsCircle(tokenId, postId, new SimpleCallback<FriendsCircleStatusResult>() {
                            @Override
                            public void onUiSuccess(FriendsCircleStatusResult deleteSingleBean) {
                                Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                onRefresh();
                            }

                            @Override
                            public void onUiFailure(int code, String msg) {

                            }
                        });
                        break;
                }
            }
        });
        clearAllMessageDialog.show();
    }

    /**
     * ImageWatcher calls this for each picture it displays. Glide decodes the URL as a bitmap into
     * a GlideSimpleTarget built around loadCallback.
     */
    @Override
    public void load(Context context, String url, ImageWatcher.LoadCallback loadCallback) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new GlideSimpleTarget(loadCallback));
    }

    /**
     * Routes results by requestCode. The picker, camera and background branches require RESULT_OK,
     * while the refresh branch runs for any resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts as photo and becomes video if any picked item has a positive duration. A single
        // video among several photos therefore makes the whole post a video post.
        String type = "photo";
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICTURE) {
            if (data != null) {
                ArrayList<String> paths = new ArrayList<>();
                ArrayList<ImageItem> filePaths = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");//路径集合
                for (ImageItem filePath : filePaths) {
                    paths.add(filePath.path);
                    if (filePath.duration > 0) {
                        type = "video";
                    }
                }
                Intent intent = new Intent(getActivity(), SendFriendsCircleActivity.class);
                intent.putStringArrayListExtra("paths", paths);
                intent.putExtra("type", type);
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            // Reads the path the camera screen returned. An empty path shows an error toast and
            // opens nothing.
            String path = data.getStringExtra("path");
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(getContext(), "拍照错误, 请向我们反馈", Toast.LENGTH_SHORT).show();
            } else {
                // The flag defaults to true when the extra is missing, so such a result is sent as
                // a photo.
                boolean take_photo = data.getBooleanExtra("take_photo", true);
                Intent intent = null;
                if (take_photo) {
                    intent = new Intent(getContext(), SendFriendsCircleActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("type", "photo");
                } else {
                    intent = new Intent(getContext(), SendFriendsCircleActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("type", "video");
                }
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHANGEBG_PICTURE) {//朋友圈页面点击更换背景图
            if (data != null) {
                ArrayList<String> paths = new ArrayList<>();
                ArrayList<ImageItem> filePaths = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");//路径集合
                for (ImageItem filePath : filePaths) {
                    paths.add(filePath.path);
                }
                // Only the first picked image becomes the background. uploadMedia uploads it and
                // then calls changeBg with the returned URL.
                uploadMedia(paths.get(0));
            }

        } else if (requestCode == REQUEST_CODE_REFRESH_FRIENDSCIRCLE) {
            Log.e("tag", "onActivityResult isWorldFriendCircle :" + isWorldFriendCircle);
            // Reloads only the feed that isWorldFriendCircle selects, which the log line above
            // records.
            onRefresh();
        }
    }


    /**
     * The order here matters. bind must run before the init methods because they use mImageWatcher
     * and the tab fields. userInfo, tokenId and presenter must be set before the init methods,
     * because the adapters and the first loads use them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qsfriend_circle, container, false);
        ButterKnife.bind(this, view);
        mLoadingDialog = new LoadingDialog(getContext(), true, false);
        userInfo = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swpie_refresh_layout);
        mSwipeRefreshLayoutWorld = (SwipeRefreshLayout) view.findViewById(R.id.swpie_refresh_layout_world);
        // Both swipe layouts share this fragment as their listener. onRefresh chooses the feed by
        // isWorldFriendCircle, not by which layout was pulled.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayoutWorld.setOnRefreshListener(this);
        SharedPreferences settings = getContext().getSharedPreferences("qs_config", Context.MODE_PRIVATE);
        tokenId = settings.getString("tokenId", "");
        presenter = new FriendsCirclePresenter();
        initFriendCircle(view);
        initWorldFriendCircle(view);
        return view;
    }

    /**
     * Dismisses the loading dialog so it does not outlive the fragment, and disposes any active
     * subscription before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Long-pressing a picture in the viewer has no effect.
     */
    @Override
    public void onPictureLongPress(ImageView v, String pictureUrl, int pos) {
    }

    /**
     * Resets only the selected feed's page to 1 and clears its end flag, then requests page 1.
     * That response replaces the adapter's data and adds the header row again.
     */
    @Override
    public void onRefresh() {
        if (isWorldFriendCircle) {
            mCurrentPageWorld = 1;
            isNoMoreWorld = false;
            requestWorldFriendsCircleList();
        } else {
            mCurrentPage = 1;
            isNoMore = false;
            requestFriendsCircleList();
        }
    }


    /**
     * Opens TakePhotoActivity only when camera and audio are both granted. For a single-permission
     * result it relies on the flag for the other permission. For the combined code it checks both
     * grant entries.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Intent intent = null;
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (haveAudioPermission) {
                        intent = new Intent(getContext(), TakePhotoActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                } else {
                    Toast.makeText(getContext(), "请先允许获取设备拍照权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_AUDIO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (haveCameraPermission) {
                        intent = new Intent(getContext(), TakePhotoActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                } else {
                    Toast.makeText(getContext(), "请先允许获取设备录制音频权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_CAMERA_AND_AUDIO:
                // Reading grantResults[1] depends on the combined request having asked for exactly
                // two permissions, with camera and audio in the first two slots.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent(getContext(), TakePhotoActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    Toast.makeText(getContext(), "请先允许获取权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Fetches mCurrentPage of the friends feed, with PAGE_SIZE rows per page. The success callback
     * maps each row to a FriendCircleBean and either sets or appends the list. The failure
     * callback undoes a page advance.
     */
    public void requestFriendsCircleList() {
        // The loading dialog appears for every request, including scroll loads and
        // pull-to-refresh, and both callbacks dismiss it.
        mLoadingDialog.show();
        presenter.requestFriendsCircleList(tokenId, PAGE_SIZE, mCurrentPage, new SimpleCallback<FriendsCircleListResult>() {

            @Override
            public void onUiSuccess(FriendsCircleListResult friendsCircleListBean) {
                Log.e("tag", "requestFriendsCircleList result :" + friendsCircleListBean.toString());
                mLoadingDialog.dismiss();
                mIsLoading = false;
                // A short page ends paging. For example, 10 rows keeps paging open, while 4 rows
                // sets isNoMore.
                if (friendsCircleListBean.getList().size() < PAGE_SIZE) {
                    isNoMore = true;
                }
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
                if (friendsCircleListBean != null) {
                    List<FriendCircleBean> friendCircleBeans = null;
                    friendCircleBeans = new ArrayList<>(friendsCircleListBean.getList().size());
                    FriendCircleBean bean = null;
                    // Page 1 starts with a header bean of view type 1 that carries only the token.
                    // The header counts in the adapter's item count, which the scroll check's last
                    // index depends on.
                    if (mCurrentPage == 1) {
                        bean = new FriendCircleBean();
                        bean.setViewType(1);
                        bean.setQsTokenId(tokenId);
                        friendCircleBeans.add(bean);
                    }
                    for (FriendsCircleListResult.FriendsCircleDate friendsCircle : friendsCircleListBean.getList()) {
                        bean = new FriendCircleBean();
                        bean.setUserAvatarUrl(friendsCircle.getVisualizeImages());
                        bean.setUserName(friendsCircle.getNickname());
                        bean.setContent(friendsCircle.getPost());
                        OtherInfoBean info = new OtherInfoBean();
                        info.setTime(TimeUtils.getMsgFormatTime(friendsCircle.getTime()));
                        bean.setOtherInfoBean(info);
                        bean.setLocation(friendsCircle.getPosition());//这里装的放的地址信息
                        bean.setPostId(friendsCircle.getPostId());//这里装的是postId
                        bean.setUserId(friendsCircle.getQrImages());
                        bean.setAccountId(friendsCircle.getAccountId());
                        bean.setReplyNum(friendsCircle.getReplyNum());
                        bean.setPraiseNum(friendsCircle.getPraiseNum());
                        bean.setPraise(friendsCircle.isPraiseFlag());
                        // Chooses the view type from the media string: 0 when it is empty, 2 when
                        // it contains "/image", and 3 when it contains "/Video". The check is
                        // case-sensitive, and "/image" is tested first. A non-empty string
                        // matching neither keeps the bean's default type and gets no image list.
                        if (TextUtils.isEmpty(friendsCircle.getPostImages())) {
                            bean.setViewType(0);
                        } else {
                            if (friendsCircle.getPostImages().contains("/image")) {
                                bean.setViewType(2);
                                bean.setImageUrls(makeImages(friendsCircle.getPostImages()));
                            } else if (friendsCircle.getPostImages().contains("/Video")) {
                                bean.setViewType(3);
                                bean.setImageUrls(makeImages(friendsCircle.getPostImages()));
                            }
                        }
                        friendCircleBeans.add(bean);//加入数据
                    }
                    // Page 1 replaces the adapter's list and later pages are appended, so a
                    // refresh drops every page loaded before it.
                    if (mCurrentPage > 1) {
                        mFriendCircleAdapter.addFriendCircleBeans(friendCircleBeans);
                    } else {
                        mFriendCircleAdapter.setFriendCircleBeans(friendCircleBeans);
                    }
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                mLoadingDialog.dismiss();
                mIsLoading = false;
                // Undoes the increment made by the scroll listener, for example from 3 back to 2.
                // Page 1 is never decremented, so a failed refresh stays on page 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
            }
        });
    }

    /**
     * Performs the same row-to-bean conversion as requestFriendsCircleList, but for the world
     * feed, using PAGE_SIZE_WORLD, mCurrentPageWorld, the world adapter and the world flags.
     */
    public void requestWorldFriendsCircleList() {
        mLoadingDialog.show();
        presenter.requestWorldFriendsCircleList(tokenId, PAGE_SIZE_WORLD, mCurrentPageWorld, new SimpleCallback<FriendsCircleListResult>() {

            @Override
            public void onUiSuccess(FriendsCircleListResult friendsCircleListBean) {
                Log.e("tag", "requestWorldFriendsCircleList result :" + friendsCircleListBean.toString());
                mLoadingDialog.dismiss();
                mIsLoadingWorld = false;
                // A world page with fewer than PAGE_SIZE_WORLD rows sets isNoMoreWorld. Only
                // onRefresh clears it again, and only while the world tab is selected.
                if (friendsCircleListBean.getList().size() < PAGE_SIZE_WORLD) {
                    isNoMoreWorld = true;
                }
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayoutWorld);
                if (friendsCircleListBean != null) {
                    List<FriendCircleBean> friendCircleBeans = null;
                    friendCircleBeans = new ArrayList<>(friendsCircleListBean.getList().size());
                    FriendCircleBean bean = null;
                    // The header bean is added only on the first world page, matching the friends
                    // feed.
                    if (mCurrentPageWorld == 1) {
                        bean = new FriendCircleBean();
                        bean.setViewType(1);
                        bean.setQsTokenId(tokenId);
                        friendCircleBeans.add(bean);
                    }
                    for (FriendsCircleListResult.FriendsCircleDate friendsCircle : friendsCircleListBean.getList()) {
                        bean = new FriendCircleBean();
                        bean.setUserAvatarUrl(friendsCircle.getVisualizeImages());
                        bean.setUserName(friendsCircle.getNickname());
                        bean.setContent(friendsCircle.getPost());
                        OtherInfoBean info = new OtherInfoBean();
                        info.setTime(TimeUtils.getMsgFormatTime(friendsCircle.getTime()));
                        bean.setOtherInfoBean(info);
                        bean.setLocation(friendsCircle.getPosition());//这里装的放的地址信息
                        bean.setPostId(friendsCircle.getPostId());//这里装的是postId
                        bean.setUserId(friendsCircle.getQrImages());
                        bean.setAccountId(friendsCircle.getAccountId());
                        bean.setReplyNum(friendsCircle.getReplyNum());
                        bean.setPraiseNum(friendsCircle.getPraiseNum());
                        bean.setPraise(friendsCircle.isPraiseFlag());
                        if (TextUtils.isEmpty(friendsCircle.getPostImages())) {
                            bean.setViewType(0);
                        } else {
                            if (friendsCircle.getPostImages().contains("/image")) {
                                bean.setViewType(2);
                                bean.setImageUrls(makeImages(friendsCircle.getPostImages()));
                            } else if (friendsCircle.getPostImages().contains("/Video")) {
                                bean.setViewType(3);
                                bean.setImageUrls(makeImages(friendsCircle.getPostImages()));
                            }
                        }
                        friendCircleBeans.add(bean);//加入数据
                    }
                    if (mCurrentPageWorld > 1) {
                        mWorldFriendCircleAdapter.addFriendCircleBeans(friendCircleBeans);
                    } else {
                        mWorldFriendCircleAdapter.setFriendCircleBeans(friendCircleBeans);
                    }
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                mLoadingDialog.dismiss();
                mIsLoadingWorld = false;
                // Undoes the world page advance made by the scroll listener. Page 1 is left as it
                // is.
                if (mCurrentPageWorld > 1) {
                    mCurrentPageWorld--;
                }
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayoutWorld);
            }
        });
    }

    /**
     * Selects the world feed. It highlights this label, shows the world list and its swipe layout,
     * hides the friends ones, and sets the shared Constants.sendFriendCircleType to 999. No load
     * is started here.
     */
    @OnClick(R.id.tv_circle)
    void tv_circle() {
        tv_circle.setTextColor(getContext().getResources().getColor(R.color.qs_tv_black_color));
        tv_friend_circle.setTextColor(getContext().getResources().getColor(R.color.qs_tv_gray_color));
        isWorldFriendCircle = true;
        recyclerView.setVisibility(View.GONE);
        worldRecyclerView.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mSwipeRefreshLayoutWorld.setVisibility(View.VISIBLE);
        Constants.sendFriendCircleType = 999;
    }

    /**
     * Selects the friends feed. It highlights this label, shows the friends list and its swipe
     * layout, hides the world ones, and sets Constants.sendFriendCircleType to 0. No load is
     * started here.
     */
    @OnClick(R.id.tv_friend_circle)
    void tv_friend_circle() {
        tv_friend_circle.setTextColor(getContext().getResources().getColor(R.color.qs_tv_black_color));
        tv_circle.setTextColor(getContext().getResources().getColor(R.color.qs_tv_gray_color));
        isWorldFriendCircle = false;
        recyclerView.setVisibility(View.VISIBLE);
        worldRecyclerView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayoutWorld.setVisibility(View.GONE);
        Constants.sendFriendCircleType = 0;
    }


    /**
     * Prepares the picked image with ImageUtils.getimage and uploads the resulting file's path. On
     * success it passes the returned URL to changeBg. Upload failures are ignored.
     */
    public void uploadMedia(String path) {
        File file = ImageUtils.getimage(path);
        String s = file.getPath();

        presenter.requestFriendsCircleUploadFile(s, new SimpleCallback<String>() {

            @Override
            public void onUiSuccess(String avaterUrl) {
                changeBg(avaterUrl);
            }

            @Override
            public void onUiFailure(int code, String msg) {

            }
        });
    }
}
