/*
 * Hosts a two-tab screen that shows either the conversation list or the friend-circle feed inside
 * one container, and swaps two header icons to match the tab. Tapping the send icon opens a dialog
 * that leads to the camera or to a media picker. The camera path first checks runtime permissions
 * and caches the result in two flags, which the permission callback reads later. Both paths return
 * through onActivityResult, which forwards the chosen paths to SendFriendsCircleActivity. When
 * that activity finishes, the feed fragment held in qsFriendCircleFragment is refreshed.
 * onCreateView must bind the views before init runs.
 */
package cn.dorsarix.chat.qushe.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.friendscircle.SendFriendsCircleActivity;
import cn.dorsarix.chat.kit.preview.TakePhotoActivity;
import cn.dorsarix.chat.qushe.conversationlist.QSConversationListFragment;
import cn.dorsarix.chat.qushe.msg.QSFriendCircleFragment;
import cn.dorsarix.chat.qushe.msg.entity.TabEntity;
import cn.dorsarix.chat.qushe.ui.activity.MatchActivity;
import cn.dorsarix.chat.redpacketui.widget.CentreDialog;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 聊天
 */
public class MessageFragment extends Fragment {


    /**
     * Request codes tell the callbacks apart. REQUEST_CODE_CAMERA serves both as the camera
     * permission request and as the TakePhotoActivity result code, so each code only has to be
     * unique within one callback.
     */
    private final int REQUEST_CODE_CAMERA = 100;
    private final int REQUEST_CODE_AUDIO = 200;
    private final int REQUEST_CODE_CAMERA_AND_AUDIO = 300;
    private final int REQUEST_CODE_PICTURE = 400;
    private final int REQUEST_CODE_CHANGEBG_PICTURE = 500;
    private final int REQUEST_CODE_REFRESH_FRIENDSCIRCLE = 600;


    /**
     * These fields are package-private because the generated binder in the same package assigns
     * them directly.
     */
    @Bind(R.id.tablayout)
    CommonTabLayout tablayout;
    @Bind(R.id.fl_change)
    FrameLayout flChange;
    @Bind(R.id.iv_send_friend_circle)
    ImageView iv_send_friend_circle;
    @Bind(R.id.iv_mail_list)
    ImageView iv_mail_list;

    /**
     * The two lists match by index, so tab i shows fragment i.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private QSConversationListFragment qsConversationListFragment;
    private QSFriendCircleFragment qsFriendCircleFragment;
    /**
     * The length of mTitles sets the tab count, so both icon arrays need at least that many
     * entries or init goes out of bounds.
     */
    private String[] mTitles = {"消息", "朋友圈"};
    private int[] mIconUnselectIds = {
            R.mipmap.qsic_bottom_meet_menu_purple, R.mipmap.qsic_bottom_meet_menu_purple};
    private int[] mIconSelectIds = {
            R.mipmap.qsic_bottom_meet_menu_purple, R.mipmap.qsic_bottom_meet_menu_purple};

    /**
     * These flags are set by acquirePermission and read in onRequestPermissionsResult to learn
     * which permission was already held before the request.
     */
    private boolean haveCameraPermission = false;//是否有获取相机权限
    private boolean haveAudioPermission = false;//是否有获取录音权限


    //申请摄像，录音权限
    private void acquirePermission() {
        // Below API level M the whole body is skipped, so this method launches nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int camera = getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA);
            int record_audio = getContext().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (camera != PackageManager.PERMISSION_GRANTED) {
                haveCameraPermission = false;
            } else {
                haveCameraPermission = true;
            }

            // The four cases are: camera held and audio missing asks for audio (200); both missing
            // asks for both (300); audio held and camera missing asks for camera (100); both held
            // starts the recorder at once.
            if (record_audio != PackageManager.PERMISSION_GRANTED) {
                haveAudioPermission = false;
                if (haveCameraPermission) {//只申请录音权限
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_AUDIO);//自定义的Code
                } else {//申请录音，摄像权限
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_CAMERA_AND_AUDIO);//自定义的Code
                }
            } else {
                haveAudioPermission = true;
                if (haveCameraPermission) {
                    Intent intent1 = new Intent(getContext(), TakePhotoActivity.class);
                    startActivityForResult(intent1, REQUEST_CODE_CAMERA);//录小视频
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);//自定义的Code
                }
            }
        }


    }


    private void init() {
        // Clearing first keeps a second onCreateView from adding the tabs and fragments twice.
        mTabEntities.clear();
        mFragments.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        // New child fragments are created on each call, and the field must hold the very instance
        // added to mFragments, since onActivityResult refreshes it.
        qsConversationListFragment = new QSConversationListFragment();
        qsFriendCircleFragment = new QSFriendCircleFragment();
        mFragments.add(qsConversationListFragment);
        mFragments.add(qsFriendCircleFragment);
        // The tab layout gets the container id and the fragment list, and it switches which
        // fragment shows inside fl_change.
        tablayout.setTabData(mTabEntities, getActivity(), R.id.fl_change, mFragments);

        // The listener is set after setTabData, so the icon visibility before the first selection
        // comes from the layout, not from here.
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 shows the mail icon; any other tab shows the send icon.
                if (position == 0) {
                    iv_send_friend_circle.setVisibility(View.GONE);
                    iv_mail_list.setVisibility(View.VISIBLE);
                } else {
                    iv_send_friend_circle.setVisibility(View.VISIBLE);
                    iv_mail_list.setVisibility(View.GONE);

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick(R.id.iv_mail_list)
    void iv_mail_list() {
        // This is opened with startActivity, so no result comes back to this fragment.
        Intent intent = new Intent(getContext(), MatchActivity.class);
        startActivity(intent);
    }

    /**
     * These ids mark the clickable items in dialog_centre_select, and the menu listener switches
     * on the same ids.
     */
    private int dialogids[] = {R.id.ll_shot, R.id.ll_photo};

    @OnClick(R.id.iv_send_friend_circle)
    void iv_send_friend_circle() {
        // A new dialog is built and shown on each tap.
        final CentreDialog dialog = new CentreDialog(getContext(), R.layout.dialog_centre_select, dialogids);
        dialog.show();
        dialog.setOnCentreMenuItemClickListener(new CentreDialog.OnCentreMenuItemClickListener() {
            @Override
            public void OnCentreMenuItemClickListener(CentreDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.ll_shot://拍摄
                        acquirePermission();
                        break;
                    case R.id.ll_photo://相册
                        // The picker offers a camera tile and videos, with a multi-select limit,
                        // and returns under REQUEST_CODE_PICTURE.
                        Intent intent = ImagePicker.picker()
                                .showCamera(true)
                                .showVideo(true)//显示视频
                                .enableMultiMode(9)//max count
                                .setVideoMaxDuration(15 * 1000)
                                .buildPickIntent(getContext());
                        startActivityForResult(intent, REQUEST_CODE_PICTURE);
                        break;
                }
            }
        });

    }


    @OnLongClick(R.id.iv_send_friend_circle)
    boolean iv_send_friend_circle_long() {
        // A long press skips media selection and opens a text-only post.
        Intent intent = new Intent(getContext(), SendFriendsCircleActivity.class);
        intent.putExtra("type", "text");
        intent.putExtra("from", "meet");
        startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
        // Returning true consumes the long press, so the view does not deliver the normal click
        // after it.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first three branches need RESULT_OK, but the refresh branch matches on its code
        // alone, so cancelling the post screen still reloads the feed.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICTURE) {//图片  视频返回
            if (data != null) {
                ArrayList<String> paths = new ArrayList<>();
                // The picker returns its items under extra_result_items, and only each item's path
                // is kept. For example, two picked items give a list of two paths, and the post is
                // sent as type photo.
                ArrayList<ImageItem> imagePaths = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (ImageItem imagePath :
                        imagePaths) {
                    paths.add(imagePath.path);
                }
                Intent intent = new Intent(getContext(), SendFriendsCircleActivity.class);
                intent.putStringArrayListExtra("paths", paths);
                intent.putExtra("type", "photo");
                intent.putExtra("from", "meet");
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }


        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            // An empty path shows a toast and returns without opening the post screen.
            String filePath = data.getStringExtra("path");
            if (TextUtils.isEmpty(filePath)) {
                Toast.makeText(getContext(), "拍照错误, 请向我们反馈", Toast.LENGTH_SHORT).show();
                return;
            }
            // take_photo defaults to true, so a result without the flag counts as a photo; only an
            // explicit false sends the file as a video.
            if (data.getBooleanExtra("take_photo", true)) {
                Intent intent = new Intent(getContext(), SendFriendsCircleActivity.class);
                intent.putExtra("path", filePath);
                intent.putExtra("type", "photo");
                intent.putExtra("from", "meet");
                startActivityForResult(intent, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            } else {
                Intent intent1 = new Intent(getContext(), SendFriendsCircleActivity.class);
                intent1.putExtra("path", filePath);
                intent1.putExtra("type", "video");
                intent1.putExtra("from", "meet");
                startActivityForResult(intent1, REQUEST_CODE_REFRESH_FRIENDSCIRCLE);
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHANGEBG_PICTURE) {
            if (data != null) {
                ArrayList<String> paths = new ArrayList<>();
                ArrayList<ImageItem> imagePaths = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (ImageItem imagePath :
                        imagePaths) {
                    paths.add(imagePath.path);
                }
                //修改背景
                qsFriendCircleFragment.uploadMedia(paths.get(0));

            }
        } else if (requestCode == REQUEST_CODE_REFRESH_FRIENDSCIRCLE) {//刷新
            // The refresh follows the feed's current mode, reloading either the world list or the
            // friends list.
            if (qsFriendCircleFragment.isWorldFriendCircle) {
                qsFriendCircleFragment.requestWorldFriendsCircleList();
            } else {
                qsFriendCircleFragment.requestFriendsCircleList();
            }

        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, and it is bound before init because init uses
        // tablayout and both icons.
        View view = inflater.inflate(R.layout.qs_fragment_message, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each case matches one request made in acquirePermission.
        switch (requestCode) {
            case REQUEST_CODE_AUDIO: {// 可以调相机，不能录音
                // Audio alone was requested only when the camera was already held, so a grant here
                // starts the recorder. The inner break leaves the switch early.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (haveCameraPermission) {
                        Intent intent1 = new Intent(getContext(), TakePhotoActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE_CAMERA);//录小视频
                        break;

                    }
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.tip_39), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case REQUEST_CODE_CAMERA_AND_AUDIO: {
                // Results arrive in request order, camera first and then audio, and both must be
                // granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getContext(), TakePhotoActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);//录小视频
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.tip_40), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case REQUEST_CODE_CAMERA: {
                // Camera alone was requested only when audio was already held, so the recorder
                // starts only if that flag is still true.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), "请先允许获取设备拍照权限", Toast.LENGTH_SHORT).show();
                } else {
                    if (haveAudioPermission) {
                        Intent intent = new Intent(getContext(), TakePhotoActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);//录小视频
                    }
                }
                break;
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
