/*
 * Shows a paged feed of posts for either the current user (type "oneself") or another user, filled
 * through FriendsCirclePresenter into FriendCircleAdapter. mCurrentPage, isNoMore and mIsLoading
 * are shared by three paths. Pull-to-refresh and onRefresh restart at page 1 and replace the list,
 * while scrolling to the bottom advances the page and appends. Adapter callbacks lead to a chain
 * for changing the background (picker, upload, update), a confirmed delete, and a details screen
 * that reloads the feed when it returns. The activity also acts as the image viewer's loader,
 * fetching pictures with Glide.
 */
package cn.dorsarix.chat.kit.friendscircle;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;

import ch.ielse.view.imagewatcher.ImageWatcher;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.beans.FriendCircleBean;
import cn.dorsarix.chat.kit.beans.OtherInfoBean;
import cn.dorsarix.chat.kit.friendscircle.adapters.FriendCircleAdapter;
import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCircleListResult;
import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.preview.TakePhotoActivity;
import cn.dorsarix.chat.kit.third.utils.ImageUtils;
import cn.dorsarix.chat.kit.third.utils.TimeUtils;
import cn.dorsarix.chat.kit.utils.Utils;
import cn.dorsarix.chat.kit.widget.ConsentRefuseDialog;
import cn.dorsarix.chat.redpacketui.utils.NetUtils;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SoloFriendsCircleActivity extends WfcBaseActivity implements SwipeRefreshLayout.OnRefreshListener, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {

    /**
     * Page size sent with every list request. A page that returns fewer posts than this marks the
     * end of the feed.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * These request codes route results in onRequestPermissionsResult and onActivityResult.
     * REQUEST_CODE_CAMERA is also the activity request code used to start TakePhotoActivity.
     */
    private final int REQUEST_CODE_CAMERA = 100;
    private final int REQUEST_CODE_AUDIO = 200;
    private final int REQUEST_CODE_CAMERA_AND_AUDIO = 300;
    private final int REQUEST_CODE_PICTURE = 400;
    private final int REQUEST_CODE_CHANGEBG_PICTURE = 500;
    private final int REQUEST_CODE_REFRESH_FRIENDSCIRCLE = 600;
    /**
     * Read in onRequestPermissionsResult: granting one permission opens the camera only if the
     * other flag is already true.
     */
    private boolean haveCameraPermission = false;
    private boolean haveAudioPermission = false;
    @Bind(R.id.image_watcher)
    ImageWatcher mImageWatcher;
    @Bind(R.id.tv_toolbar_title)
    TextView title;
    private FriendCircleAdapter mFriendCircleAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One-based page index. onRefresh resets it to 1, and a bottom scroll raises it before the
     * request is sent.
     */
    private int mCurrentPage = 1;
    /**
     * Set when a page comes back short, or when a later own-feed page is empty. Scroll loading
     * stops until onRefresh clears it.
     */
    private boolean isNoMore = false;
    /**
     * Guards against duplicate page requests. It is set before a scroll-triggered request and
     * cleared in every success and failure callback, and also when the device is offline.
     */
    private boolean mIsLoading = false;

    private UserInfo userInfo;

    /**
     * Comes from the "tokenId" extra, or from the "qsToken" preference when that extra is null or
     * empty. It is sent with every presenter request and copied into the header bean.
     */
    private String tokenId;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_nodata)
    ImageView iv_nodata;
    private Disposable mDisposable;
    /**
     * Holds the "type" extra. afterViews, onScrolled and onRefresh call type.equals on it, so the
     * intent must carry it.
     */
    private String type;
    /**
     * A new presenter is created at the start of each list request. changeBg, uploadMedia and the
     * delete dialog use whichever presenter was created last, so they rely on a list request
     * having run first.
     */
    private FriendsCirclePresenter presenter;

    @Override
    protected int contentLayout() {
        return R.layout.activity_friends_circle_layout;
    }

    /**
     * Saves the uploaded image URL as the feed background, keyed by the user's mobile number. On
     * success it rebinds every adapter row; on failure it shows the server message.
     */
    private void changeBg(String bgPath) {
        presenter.requestUpdateFriendsCircleBg(tokenId, bgPath, userInfo.mobile, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult cpResult) {
                Toast.makeText(SoloFriendsCircleActivity.this, "更换成功", Toast.LENGTH_SHORT).show();
                mFriendCircleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(SoloFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Splits a ";"-separated media string into URLs, e.g. "x/image/a.jpg;x/image/b.jpg" gives two
     * entries. String.split drops trailing empty pieces, so a trailing ";" adds nothing, but
     * "a;;b" keeps an empty middle entry.
     */
    private List<String> makeImages(String url) {
        List<String> imageUrls = new ArrayList<>();
        String[] strings = url.split(";");
        for (String path : strings) {

            imageUrls.add(path);
        }
        return imageUrls;
    }

    /**
     * Loads another user's feed, identified by that user's mobile number, for the current page.
     */
    private void requestFriendFriendsCircleList() {
        presenter = new FriendsCirclePresenter();
        presenter.requestFriendFriendsCircleList(tokenId, userInfo.mobile, PAGE_SIZE, mCurrentPage, new SimpleCallback<FriendsCircleListResult>() {
            @Override
            public void onUiSuccess(FriendsCircleListResult cpResult) {
                hideLoading();
                mIsLoading = false;


                // A null result or a null list is skipped here and in the mapping below.
                if (cpResult != null && cpResult.getList() != null && cpResult.getList().size() < PAGE_SIZE) {
                    // Unlike the own-feed path, an empty list also counts as short here (0 < 10).
                    // In that case page 1 shows only the header row and paging stops.
                    isNoMore = true;
                }
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
                if (cpResult != null && cpResult.getList() != null) {
                    List<FriendCircleBean> beans = new ArrayList<>(cpResult.getList().size());
                    // Only page 1 gets a header bean (view type 1) carrying the token, so 10 posts
                    // on page 1 become 11 adapter rows.
                    if (mCurrentPage == 1) {
                        FriendCircleBean firstBean = new FriendCircleBean();
                        firstBean.setViewType(1);
                        firstBean.setQsTokenId(tokenId);
                        beans.add(firstBean);
                    }
                    for (FriendsCircleListResult.FriendsCircleDate item : cpResult.getList()) {
                        // Each server item becomes one bean. Its time goes through
                        // TimeUtils.getMsgFormatTime, and its reply count, praise count and praise
                        // flag are copied unchanged.
                        FriendCircleBean bean = new FriendCircleBean();
                        bean.setUserAvatarUrl(item.getVisualizeImages());
                        bean.setUserName(item.getNickname());
                        bean.setContent(item.getPost());
                        OtherInfoBean otherInfoBean = new OtherInfoBean();
                        otherInfoBean.setTime(TimeUtils.getMsgFormatTime(item.getTime()));
                        bean.setOtherInfoBean(otherInfoBean);
                        bean.setLocation(item.getPosition());
                        bean.setPostId(item.getPostId());
                        bean.setUserId(item.getQrImages());
                        bean.setAccountId(item.getAccountId());
                        bean.setReplyNum(item.getReplyNum());
                        bean.setPraiseNum(item.getPraiseNum());
                        bean.setPraise(item.isPraiseFlag());
                        // Picks the view type from the media string. No media gives 0, and text
                        // containing "/image" gives 2 with URLs. Otherwise text containing
                        // "/Video" gives 3, matched case-sensitively. A non-empty string with
                        // neither keeps the bean's default type and no URLs.
                        if (TextUtils.isEmpty(item.getPostImages())) {
                            bean.setViewType(0);
                        } else {
                            if (item.getPostImages().contains("/image")) {
                                bean.setViewType(2);
                                bean.setImageUrls(makeImages(item.getPostImages()));

                            } else if (item.getPostImages().contains("/Video")) {
                                bean.setViewType(3);
                                bean.setImageUrls(makeImages(item.getPostImages()));
                            }
                        }
                        beans.add(bean);
                    }

                    // Later pages are appended. Page 1 replaces the adapter contents, so a refresh
                    // discards the pages loaded before it.
                    if (mCurrentPage > 1) {
                        mFriendCircleAdapter.addFriendCircleBeans(beans);
                    } else {
                        mFriendCircleAdapter.setFriendCircleBeans(beans);
                    }
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Clears the loading guard so a later scroll can try again, shows the server
                // message and stops the spinner.
                mIsLoading = false;
                Toast.makeText(SoloFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
            }
        });
    }

    /**
     * Same mapping as the friend feed, with one difference: an empty or null first page hides the
     * list and shows the no-data image, while an empty later page only ends paging.
     */
    private void requestMyFriendsCircleList() {
        presenter = new FriendsCirclePresenter();
        // The own feed is requested by token alone, with no mobile number.
        presenter.requestMyFriendsCircleList(tokenId, PAGE_SIZE, mCurrentPage, new SimpleCallback<FriendsCircleListResult>() {
            @Override
            public void onUiSuccess(FriendsCircleListResult cpResult) {
                hideLoading();
                mIsLoading = false;
                // The spinner stops before the result is checked, so it also stops when cpResult
                // is null.
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
                if (cpResult != null) {
                    if (cpResult.getList() != null && cpResult.getList().size() != 0) {
                        if (cpResult.getList().size() < PAGE_SIZE) {
                            isNoMore = true;
                        }
                        List<FriendCircleBean> beans = new ArrayList<>(cpResult.getList().size());
                        if (mCurrentPage == 1) {
                            FriendCircleBean firstBean = new FriendCircleBean();
                            firstBean.setViewType(1);
                            firstBean.setQsTokenId(tokenId);
                            beans.add(firstBean);
                        }
                        for (FriendsCircleListResult.FriendsCircleDate item : cpResult.getList()) {
                            FriendCircleBean bean = new FriendCircleBean();
                            bean.setUserAvatarUrl(item.getVisualizeImages());
                            bean.setUserName(item.getNickname());
                            bean.setContent(item.getPost());
                            OtherInfoBean otherInfoBean = new OtherInfoBean();
                            otherInfoBean.setTime(TimeUtils.getMsgFormatTime(item.getTime()));
                            bean.setOtherInfoBean(otherInfoBean);
                            bean.setLocation(item.getPosition());
                            bean.setPostId(item.getPostId());
                            bean.setUserId(item.getQrImages());
                            bean.setAccountId(item.getAccountId());
                            bean.setReplyNum(item.getReplyNum());
                            bean.setPraiseNum(item.getPraiseNum());
                            bean.setPraise(item.isPraiseFlag());
                            if (TextUtils.isEmpty(item.getPostImages())) {
                                bean.setViewType(0);
                            } else {
                                if (item.getPostImages().contains("/image")) {
                                    bean.setViewType(2);
                                    bean.setImageUrls(makeImages(item.getPostImages()));
                                } else if (item.getPostImages().contains("/Video")) {
                                    bean.setViewType(3);
                                    bean.setImageUrls(makeImages(item.getPostImages()));
                                }
                            }
                            beans.add(bean);
                        }

                        if (mCurrentPage > 1) {
                            mFriendCircleAdapter.addFriendCircleBeans(beans);
                        } else {
                            mFriendCircleAdapter.setFriendCircleBeans(beans);
                        }
                        // A non-empty result shows the list again, undoing any earlier no-data
                        // state from an empty first page.
                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        iv_nodata.setVisibility(View.GONE);
                    } else if (mCurrentPage == 1) {
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        iv_nodata.setVisibility(View.VISIBLE);
                    } else {
                        isNoMore = true;
                    }
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                mIsLoading = false;
                Toast.makeText(SoloFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
            }
        });
    }

    /**
     * Asks the user to confirm, then deletes the post. On success it reloads from page 1.
     */
    private void showClearAllMessageDialog(int postId) {
        // Reuses a layout that has a title, content, input field and two buttons. The int array
        // lists the ids the dialog manages. Only the content text and the cancel and confirm
        // buttons stay visible.
        ConsentRefuseDialog consentDialog = new ConsentRefuseDialog(this, R.layout.group_name_dialog, new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure}, Gravity.CENTER);
        consentDialog.showItemView(R.id.tv_content);
        consentDialog.hideItemView(R.id.tv_title);
        consentDialog.hideItemView(R.id.et_name);
        consentDialog.setContentText("是否确认删除该条朋友圈");
        consentDialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;
                    case R.id.tv_sure:
                        dialog.dismiss();
                        // Deletes through the presenter from the last list request.
                        presenter.requestDeleteFriendsCircle(tokenId, postId, new SimpleCallback<FriendsCircleStatusResult>() {
                            @Override
                            public void onUiSuccess(FriendsCircleStatusResult cpResult) {
                                Toast.makeText(SoloFriendsCircleActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                // onRefresh reloads page 1 and replaces the adapter list, so the
                                // deleted post drops out.
                                onRefresh();
                            }

                            @Override
                            public void onUiFailure(int code, String msg) {
                                Toast.makeText(SoloFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });

                        break;


                }
            }
        });
        consentDialog.show();
    }

    /**
     * Last step before changeBg in the background chain: the picker result reaches
     * onActivityResult, then this method, then changeBg. ImageUtils.getimage supplies the file
     * whose path is uploaded, and the returned URL becomes the new background.
     */
    private void uploadMedia(String filePath) {
        String filepath = ImageUtils.getimage(filePath).getPath();
        presenter.requestFriendsCircleUploadFile(filepath, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String url) {
                //文件上传成功
                changeBg(url);


            }

            @Override
            public void onUiFailure(int code, String msg) {

                Toast.makeText(SoloFriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected void afterViews() {
        // Reads the "type" and "userInfo" extras. userInfo supplies the title for another user's
        // feed and the mobile number for the friend-feed and background requests, and it is also
        // given to the adapter.
        type = getIntent().getStringExtra("type");
        userInfo = getIntent().getParcelableExtra("userInfo");
        if (type.equals("oneself")) {
            title.setText("心情");
        } else {
            title.setText(userInfo.displayName);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swpie_refresh_layout);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //dy>0 上滑动   dy<0 下滑动
                if (!mIsLoading) {
                    // The list is at the bottom when the last visible position is the adapter's
                    // last index, e.g. position 10 of 11 rows.
                    boolean isBottom = mLayoutManager.findLastVisibleItemPosition() == mFriendCircleAdapter.getItemCount() - 1;
                    if (isBottom) {
                        // Only a mainly vertical scroll, in either direction, loads more: dx=3,
                        // dy=-5 gives 25 > 9 and passes, while dx=5, dy=1 does not.
                        if (dy * dy > dx * dx) {
                            if (!isNoMore) {
                                // The page advances and the guard is set before the request, so
                                // scroll events during the request are ignored.
                                mCurrentPage += 1;
                                mIsLoading = true;
                                if (NetUtils.isNetworkConnected(SoloFriendsCircleActivity.this)) {
                                    if (type.equals("oneself")) {
                                        requestMyFriendsCircleList();
                                    } else {
                                        requestFriendFriendsCircleList();
                                    }
                                } else {
                                    // Offline: the guard is cleared so a later scroll can try
                                    // again.
                                    mIsLoading = false;
                                    Toast.makeText(SoloFriendsCircleActivity.this, getString(R.string.error_not_net_connect),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new FriendsCircleAdapterDivideLine());
        mFriendCircleAdapter = new FriendCircleAdapter(this, mRecyclerView, mImageWatcher, userInfo);
        mFriendCircleAdapter.setOnClickCallBack(new FriendCircleAdapter.OnClickCallBack() {
            @Override
            public void onChangeBgClickListener() {
                // The chosen picture returns under REQUEST_CODE_CHANGEBG_PICTURE, where only the
                // first picked path is uploaded.
                Intent intent = ImagePicker.picker()
                        .showCamera(true)  // 显示拍照按钮
                        .enableMultiMode(1)
                        .buildPickIntent(SoloFriendsCircleActivity.this);
                startActivityForResult(intent, REQUEST_CODE_CHANGEBG_PICTURE);
            }

            @Override
            public void onDeleteFriendsCircleListener(int postId) {
                showClearAllMessageDialog(postId);
            }

            @Override
            public void onDetailsClickListener(FriendCircleBean bean) {
                Intent intent = new Intent(SoloFriendsCircleActivity.this, FriendsCircleDetailsActivity.class);
                intent.putExtra("details", bean);
                // Started for a result: any return from the details screen, whatever its result
                // code, reloads the feed from page 1.
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);

            }
        });
        mRecyclerView.setAdapter(mFriendCircleAdapter);
        // Sets up the full-screen image viewer with the status bar height, a fallback image for
        // failed loads, and this activity as both the long-press listener and the loader.
        mImageWatcher.setTranslucentStatus(Utils.calcStatusBarHeight(this));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(this);
        mImageWatcher.setLoader(this);
        tokenId = getIntent().getStringExtra("tokenId");
        // Falls back to the stored token when the extra is missing or empty. A missing preference
        // gives an empty token.
        if (tokenId == null || tokenId.equals("")) {
            tokenId = getSharedPreferences("config", Context.MODE_PRIVATE).getString("qsToken", "");
        }
        // The first load runs through Utils.showSwipeRefreshLayout, which is given the request to
        // run. mCurrentPage is still 1 here, so this call adds the header row.
        if (type.equals("oneself")) {
            Utils.showSwipeRefreshLayout(mSwipeRefreshLayout, () -> requestMyFriendsCircleList());
        } else {
            Utils.showSwipeRefreshLayout(mSwipeRefreshLayout, () -> requestFriendFriendsCircleList());
        }
    }


    @Override
    public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new GlideSimpleTarget(lc));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // After a grant, the camera or audio branch opens TakePhotoActivity only if the other
        // permission's flag is already set. The combined request needs both results granted.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (haveAudioPermission) {
                        Intent intent = new Intent(this, TakePhotoActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                } else {
                    Toast.makeText(this, "请先允许获取设备拍照权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_AUDIO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (haveCameraPermission) {
                        Intent intent = new Intent(this, TakePhotoActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                } else {
                    Toast.makeText(this, "请先允许获取设备录制音频权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_CAMERA_AND_AUDIO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, TakePhotoActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    Toast.makeText(this, "请先允许获取权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // The superclass sees every permission result after the cases above have run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Paths of the picked images go to SendFriendsCircleActivity under "paths" with type
        // "photo". The picker returns its items under "extra_result_items".
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICTURE) {
            if (data != null) {
                List<String> imagePath = new ArrayList<>();
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (ImageItem item : images) {
                    imagePath.add(item.path);
                }
                //直接跳转到发送界面
                Intent intent = new Intent(this, SendFriendsCircleActivity.class);
                intent.putStringArrayListExtra("paths", (ArrayList<String>) imagePath);
                intent.putExtra("type", "photo");
                startActivity(intent);
            }

        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            String path = data.getStringExtra("path");
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, "拍照错误, 请向我们反馈", Toast.LENGTH_SHORT).show();
                return;
            }
            // A missing "take_photo" extra counts as a photo. Only an explicit false sends the
            // path on as a video.
            boolean takePhoto = data.getBooleanExtra("take_photo", true);
            if (takePhoto) {
                Intent intent = new Intent(this, SendFriendsCircleActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("type", "photo");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, SendFriendsCircleActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("type", "video");
                startActivity(intent);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHANGEBG_PICTURE) {
            if (data != null) {
                List<String> imagePath = new ArrayList<>();
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (ImageItem item : images) {
                    imagePath.add(item.path);
                }
                // Only the first picked image becomes the background.
                uploadMedia(imagePath.get(0));
            }

        } else if (requestCode == REQUEST_CODE_REFRESH_FRIENDSCIRCLE) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the subscription only if one was assigned and is still active.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toolbar's own title is blanked; the visible heading is the title TextView set in
        // afterViews.
        toolbar.setTitle("");
    }

    @Override
    public void onRefresh() {
        // Resets paging so the next result replaces the list and adds the header again. This runs
        // on pull-to-refresh, after a delete and after the details screen returns.
        mCurrentPage = 1;
        isNoMore = false;
        if (type.equals("oneself")) {
            requestMyFriendsCircleList();
        } else {
            requestFriendFriendsCircleList();
        }
    }

    @Override
    public void onPictureLongPress(ImageView v, String url, int pos) {

    }


}
