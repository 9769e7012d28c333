/*
 * Shows a paged friend-circle feed and is the entry point for posting, deleting and changing the
 * feed background. afterViews builds the list, adapter, image viewer and token, then starts the
 * first load. requestFriendsCircleList turns each page of results into FriendCircleBean items and
 * either replaces the adapter's data or appends to it. Three fields carry the paging state between
 * scroll events, network callbacks and onRefresh: mCurrentPage, isNoMore and mIsLoading. Composing
 * screens and the details screen are started with REQUEST_CODE_REFRESH_FRIENDSCIRCLE, and their
 * return reloads the feed from page 1. The presenter is created only in requestFriendsCircleList,
 * so the delete, upload and background calls use the instance left by the latest list request.
 */
package cn.dorsarix.chat.kit.friendscircle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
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
import butterknife.OnClick;
import butterknife.OnLongClick;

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
import cn.dorsarix.chat.redpacketui.widget.CentreDialog;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈Activity
 */

public class FriendsCircleActivity extends WfcBaseActivity implements SwipeRefreshLayout.OnRefreshListener, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {

    /**
     * Looked up by id in afterViews rather than bound by ButterKnife.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FriendCircleAdapter mFriendCircleAdapter;
    private UserInfo userInfo;
    /**
     * Ids of the two choices in the compose dialog that rightClick opens; CentreDialog reports
     * taps on these views.
     */
    private int[] dialogids = new int[]{
            R.id.ll_shot,
            R.id.ll_photo
    };
    @Bind(R.id.image_watcher)
    ImageWatcher mImageWatcher;
    /**
     * Replaced with a new instance on every list request.
     */
    private FriendsCirclePresenter presenter;
    @Bind(R.id.tv_toolbar_title)
    TextView title;
    @Bind(R.id.iv_right)
    ImageView iv_right;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_nodata)
    ImageView iv_nodata;
    /**
     * REQUEST_CODE_CAMERA serves two purposes: it is the permission request code for the camera,
     * and the activity-result code for TakePhotoActivity.
     */
    private final int REQUEST_CODE_CAMERA = 100;
    private final int REQUEST_CODE_AUDIO = 200;
    private final int REQUEST_CODE_CAMERA_AND_AUDIO = 300;
    private final int REQUEST_CODE_PICTURE = 400;
    private final int REQUEST_CODE_CHANGEBG_PICTURE = 500;
    private final int REQUEST_CODE_REFRESH_FRIENDSCIRCLE = 600;
    /**
     * Both flags are written only by acquirePermission. onRequestPermissionsResult reads them to
     * decide whether the other permission was already held.
     */
    private boolean haveCameraPermission = false;
    private boolean haveAudioPermission = false;
    private Disposable mDisposable;
    /**
     * A page with fewer posts than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Pages are numbered from 1; page 1 replaces the list and later pages append to it.
     */
    private int mCurrentPage = 1;
    private boolean isNoMore = false;
    /**
     * Set before a scroll-triggered request and cleared in both callbacks, so repeated scroll
     * events can't start overlapping page loads.
     */
    private boolean mIsLoading = false;
    /**
     * Read from shared preferences in afterViews and sent with every feed request.
     */
    private String tokenId;

    /**
     * Decides how to reach TakePhotoActivity. With camera and audio both granted, it starts the
     * activity at once. If only audio is missing, it asks for audio under REQUEST_CODE_AUDIO. If
     * both are missing, it asks for both under REQUEST_CODE_CAMERA_AND_AUDIO. If only the camera
     * is missing, it asks for the camera under REQUEST_CODE_CAMERA.
     */
    private void acquirePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                haveCameraPermission = false;
            } else {
                haveCameraPermission = true;
            }
            if (checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                haveAudioPermission = false;
                if (haveCameraPermission) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_AUDIO);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_CAMERA_AND_AUDIO);
                }
            } else {
                haveAudioPermission = true;
                if (haveCameraPermission) {
                    startActivityForResult(new Intent(this, TakePhotoActivity.class), REQUEST_CODE_CAMERA);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                }
            }
        }
    }

    /**
     * Sends the uploaded background URL with the user's mobile number from the intent's userInfo.
     * On success the adapter is redrawn so the header picks up the change.
     */
    private void changeBg(String bgUrl) {
        presenter.requestUpdateFriendsCircleBg(tokenId, bgUrl, userInfo.mobile, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(FriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult o) {
                Toast.makeText(FriendsCircleActivity.this, "更换成功", Toast.LENGTH_SHORT).show();
                mFriendCircleAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Splits a ';'-separated string into URLs; for example, "a.jpg;b.jpg" becomes [a.jpg, b.jpg].
     * String.split drops trailing empty parts, so "a.jpg;b.jpg;" also gives two entries.
     */
    private List<String> makeImages(String images) {
        List<String> imageList = new ArrayList<>();
        for (String s : images.split(";")) {
            imageList.add(s);
        }
        return imageList;
    }

    /**
     * Loads page mCurrentPage of PAGE_SIZE posts. The caller sets the page number first: onRefresh
     * sets 1, and the scroll listener increments it.
     */
    private void requestFriendsCircleList() {
        showLoading();
        presenter = new FriendsCirclePresenter();
        presenter.requestFriendsCircleList(tokenId, PAGE_SIZE, mCurrentPage, new SimpleCallback<FriendsCircleListResult>() {
            @Override
            public void onUiSuccess(FriendsCircleListResult friendsCircleListResult) {
                hideLoading();
                mIsLoading = false;
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
                // A null result clears the loading indicators but leaves the page number and
                // isNoMore as they were.
                if (friendsCircleListResult == null) {
                    return;
                }
                List<FriendsCircleListResult.FriendsCircleDate> friendsCircleDateArrayList = friendsCircleListResult.getList();
                // An empty first page hides the list and shows the empty image; an empty later page
                // only ends paging.
                if (friendsCircleDateArrayList == null || friendsCircleDateArrayList.size() == 0) {
                    if (mCurrentPage == 1) {
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        iv_nodata.setVisibility(View.VISIBLE);
                    }
                    isNoMore = true;
                    return;
                }
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                iv_nodata.setVisibility(View.GONE);
                // For example, a page of 7 posts sets isNoMore and stops further scroll loads. A
                // full page of 10 leaves it false, so the next scroll asks for the following page
                // even if that page turns out to be empty.
                if (friendsCircleDateArrayList.size() < PAGE_SIZE) {
                    isNoMore = true;
                }
                List<FriendCircleBean> friendCircleBeans = new ArrayList<>(friendsCircleDateArrayList.size());
                // Only the first page gets a header item of view type 1 that carries the token, so
                // the header always sits at position 0 ahead of the posts.
                if (mCurrentPage == 1) {
                    FriendCircleBean friendCircleBean = new FriendCircleBean();
                    friendCircleBean.setViewType(1);
                    friendCircleBean.setQsTokenId(tokenId);
                    friendCircleBeans.add(friendCircleBean);
                }
                for (int i = 0; i < friendsCircleDateArrayList.size(); i++) {
                    FriendCircleBean friendCircleBean = new FriendCircleBean();
                    FriendsCircleListResult.FriendsCircleDate friendsCircleDate = friendsCircleDateArrayList.get(i);
                    friendCircleBean.setUserAvatarUrl(friendsCircleDate.getVisualizeImages());
                    friendCircleBean.setUserName(friendsCircleDate.getNickname());
                    friendCircleBean.setContent(friendsCircleDate.getPost());
                    OtherInfoBean otherInfoBean = new OtherInfoBean();
                    otherInfoBean.setTime(TimeUtils.getMsgFormatTime(friendsCircleDate.getTime()));
                    friendCircleBean.setOtherInfoBean(otherInfoBean);
                    friendCircleBean.setLocation(friendsCircleDate.getPosition());
                    friendCircleBean.setPostId(friendsCircleDate.getPostId());
                    friendCircleBean.setUserId(friendsCircleDate.getQrImages());
                    friendCircleBean.setAccountId(friendsCircleDate.getAccountId());
                    friendCircleBean.setReplyNum(friendsCircleDate.getReplyNum());
                    friendCircleBean.setPraiseNum(friendsCircleDate.getPraiseNum());
                    friendCircleBean.setPraise(friendsCircleDate.isPraiseFlag());
                    // The view type is chosen from the post's media string: 0 when it is empty, 2
                    // when it contains "/image", and 3 when it contains "/Video" (the match is
                    // case-sensitive). If the string contains neither, no view type or URLs are
                    // set here.
                    if (TextUtils.isEmpty(friendsCircleDate.getPostImages())) {
                        friendCircleBean.setViewType(0);
                    } else {
                        if (friendsCircleDate.getPostImages().contains("/image")) {
                            friendCircleBean.setViewType(2);
                            friendCircleBean.setImageUrls(makeImages(friendsCircleDate.getPostImages()));
                        } else if (friendsCircleDate.getPostImages().contains("/Video")) {
                            friendCircleBean.setViewType(3);
                            friendCircleBean.setImageUrls(makeImages(friendsCircleDate.getPostImages()));
                        }
                    }
                    friendCircleBeans.add(friendCircleBean);
                }
                // Page 1 replaces the adapter's data, so a refresh discards every page loaded
                // before it.
                if (mCurrentPage > 1) {
                    mFriendCircleAdapter.addFriendCircleBeans(friendCircleBeans);
                } else {
                    mFriendCircleAdapter.setFriendCircleBeans(friendCircleBeans);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                mIsLoading = false;
                // Rolls back the increment the scroll listener made before this request, so the
                // next scroll asks for the same page again; page 1 is never decremented.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                Toast.makeText(FriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                Utils.hideSwipeRefreshLayout(mSwipeRefreshLayout);
            }
        });
    }

    /**
     * Reuses the group-name dialog layout and hides its title and input field, leaving only the
     * confirmation text and the cancel and confirm buttons.
     */
    private void showClearAllMessageDialog(int postId) {
        ConsentRefuseDialog consentRefuseDialog = new ConsentRefuseDialog(this, R.layout.group_name_dialog, new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure}, Gravity.CENTER);
        consentRefuseDialog.showItemView(R.id.tv_content);
        consentRefuseDialog.hideItemView(R.id.tv_title);
        consentRefuseDialog.hideItemView(R.id.et_name);
        consentRefuseDialog.setContentText("是否确认删除该条朋友圈");
        consentRefuseDialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog consentRefuseDialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        consentRefuseDialog.dismiss();
                        break;
                    case R.id.tv_sure:
                        consentRefuseDialog.dismiss();
                        // After a successful delete the whole feed is reloaded from page 1 rather
                        // than the one item being removed.
                        presenter.requestDeleteFriendsCircle(tokenId, postId, new SimpleCallback<FriendsCircleStatusResult>() {
                            @Override
                            public void onUiSuccess(FriendsCircleStatusResult friendsCircleStatusResult) {
                                Toast.makeText(FriendsCircleActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                onRefresh();
                            }

                            @Override
                            public void onUiFailure(int code, String msg) {
                                Toast.makeText(FriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                }
            }
        });
        consentRefuseDialog.show();
    }

    /**
     * Uploads the file produced by ImageUtils.getimage from the picked path, not the picked file
     * itself. The URL the server returns is then passed to changeBg to set it as the background.
     */
    private void uploadMedia(String filepath) {
        String path = ImageUtils.getimage(filepath).getPath();
        presenter.requestFriendsCircleUploadFile(path, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String url) {
                changeBg(url);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(FriendsCircleActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_friends_circle_layout;
    }

    @Override
    protected void afterViews() {
        iv_right.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.friendcircle));
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // This userInfo is also handed to the adapter, and changeBg reads its mobile number.
        userInfo = getIntent().getParcelableExtra("userInfo");
        mSwipeRefreshLayout = findViewById(R.id.swpie_refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page only when all four conditions hold: no load is running, the
                // last item is visible, the movement is mostly vertical, and more pages remain.
                // For example, dx=3 and dy=5 gives 25 > 9, which counts as vertical.
                if (!mIsLoading
                        && mLayoutManager.findLastVisibleItemPosition() == mFriendCircleAdapter.getItemCount() - 1
                        && dy * dy > dx * dx
                        && !isNoMore) {
                    mIsLoading = true;
                    if (NetUtils.isNetworkConnected(FriendsCircleActivity.this)) {
                        mCurrentPage++;
                        requestFriendsCircleList();
                    } else {
                        // The page counter is advanced only when a request goes out, so a retry
                        // after reconnecting asks for the same page.
                        mIsLoading = false;
                        Toast.makeText(FriendsCircleActivity.this, getString(R.string.error_not_net_connect), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new FriendsCircleAdapterDivideLine());
        // The adapter receives the ImageWatcher so that tapping a picture in a post can open it
        // full screen.
        mFriendCircleAdapter = new FriendCircleAdapter(this, recyclerView, mImageWatcher, userInfo);
        mFriendCircleAdapter.setOnClickCallBack(new FriendCircleAdapter.OnClickCallBack() {
            @Override
            public void onChangeBgClickListener() {
                // The background picker allows a single picture, and onActivityResult uses only
                // the first path.
                Intent intent1 = ImagePicker.picker()
                        .showCamera(true)
                        .enableMultiMode(1)
                        .buildPickIntent(FriendsCircleActivity.this);
                startActivityForResult(intent1, REQUEST_CODE_CHANGEBG_PICTURE);
            }

            @Override
            public void onDeleteFriendsCircleListener(int postId) {
                showClearAllMessageDialog(postId);
            }

            @Override
            public void onDetailsClickListener(FriendCircleBean friendCircleBean) {
                Intent intent = new Intent(FriendsCircleActivity.this, FriendsCircleDetailsActivity.class);
                intent.putExtra("details", friendCircleBean);
                // The feed reloads when the details screen returns, whatever its result code.
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }
        });
        recyclerView.setAdapter(mFriendCircleAdapter);

        // Setting this activity as the loader routes every picture ImageWatcher shows through
        // load.
        mImageWatcher.setTranslucentStatus(Utils.calcStatusBarHeight(this));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(this);
        mImageWatcher.setLoader(this);

        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        // Uses an empty token when none has been saved.
        tokenId = sp.getString("qsToken", "");

        // The first load goes through Utils.showSwipeRefreshLayout, which is given
        // requestFriendsCircleList as its callback.
        Utils.showSwipeRefreshLayout(mSwipeRefreshLayout, () -> requestFriendsCircleList());
    }

    @Override
    public void load(Context context, String url, final ImageWatcher.LoadCallback callback) {
        // Loads the URL as a bitmap with Glide; GlideSimpleTarget hands the result to
        // ImageWatcher's callback.
        Glide.with(context).asBitmap().load(url).into(new GlideSimpleTarget(callback));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Multi-picker result. All selected paths go to the compose screen, and one item with a
        // duration above 0 marks the whole batch as video; for example, three photos and one clip
        // give type "video".
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICTURE) {
            if (data != null) {
                ArrayList<String> arrayList = new ArrayList<>();
                String type = "photo";
                ArrayList<ImageItem> stringArrayListExtra = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (ImageItem imageItem : stringArrayListExtra) {
                    arrayList.add(imageItem.path);
                    if (imageItem.duration > 0) {
                        type = "video";
                    }
                }
                Intent intent = new Intent(this, SendFriendsCircleActivity.class);
                intent.putStringArrayListExtra("paths", arrayList);
                intent.putExtra("type", type);
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            String path = data.getStringExtra("path");
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, "拍照错误, 请向我们反馈", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent;
            // TakePhotoActivity reports whether it took a photo or recorded a clip; a missing flag
            // counts as a photo.
            boolean takePhoto = data.getBooleanExtra("take_photo", true);
            if (takePhoto) {
                intent = new Intent(this, SendFriendsCircleActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("type", "photo");
            } else {
                intent = new Intent(this, SendFriendsCircleActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("type", "video");
            }
            startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHANGEBG_PICTURE) {
            if (data != null) {
                ArrayList<String> arrayList = new ArrayList<>();
                ArrayList<ImageItem> stringArrayListExtra = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (ImageItem imageItem : stringArrayListExtra) {
                    arrayList.add(imageItem.path);
                }
                // Only the first picked image is uploaded as the new background.
                uploadMedia(arrayList.get(0));
            }
        } else if (requestCode == REQUEST_CODE_REFRESH_FRIENDSCIRCLE) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPictureLongPress(ImageView iv, String url, int pos) {
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clears the toolbar's own title; the heading is shown in tv_toolbar_title, which
        // afterViews sets.
        toolbar.setTitle("");
    }

    /**
     * Resets paging to page 1 with more pages allowed before loading. Swipe-to-refresh, a
     * successful delete and the compose and details returns all come through here.
     */
    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        isNoMore = false;
        requestFriendsCircleList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Intent intent;
        String msg;
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // Camera granted: TakePhotoActivity starts only if acquirePermission had already
                // found the audio permission held.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (haveAudioPermission) {
                        intent = new Intent(this, TakePhotoActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                } else {
                    msg = "请先允许获取设备拍照权限";
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_AUDIO:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (haveCameraPermission) {
                        intent = new Intent(this, TakePhotoActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                } else {
                    msg = "请先允许获取设备录制音频权限";
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_CAMERA_AND_AUDIO:
                // Both entries must be granted; they follow the order of the request array, camera
                // first and then audio.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent(this, TakePhotoActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    msg = "请先允许获取权限";
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Long press opens a text-only post; it consumes the press, so the click's dialog stays shut.
     */
    @OnLongClick(R.id.ll_right)
    boolean rightLongClick() {
        Intent intent = new Intent(this, SendFriendsCircleActivity.class);
        intent.putExtra("type", "text");
        startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
        return true;
    }

    @OnClick(R.id.ll_right)
    void rightClick() {
        CentreDialog dialog = new CentreDialog(FriendsCircleActivity.this, R.layout.dialog_centre_select, dialogids);
        dialog.show();
        dialog.setOnCentreMenuItemClickListener(new CentreDialog.OnCentreMenuItemClickListener() {
            @Override
            public void OnCentreMenuItemClickListener(CentreDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.ll_shot:
                        acquirePermission();
                        break;
                    case R.id.ll_photo:
                        Intent intent1 = ImagePicker.picker()
                                .showCamera(true)
                                .showVideo(true)
                                .setVideoMaxDuration(15 * 1000)
                                .enableMultiMode(9)
                                .buildPickIntent(FriendsCircleActivity.this);
                        startActivityForResult(intent1, REQUEST_CODE_PICTURE);
                        break;
                }
            }
        });
    }
}
