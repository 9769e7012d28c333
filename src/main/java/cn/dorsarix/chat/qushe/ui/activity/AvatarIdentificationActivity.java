/*
 * Lets the user pick one photo, preview it and submit it as their portrait for verification.
 * Tapping the add area calls selectPic(1), which starts the picker with request code 10.
 * onActivityResult stores the picked paths in mPicList and swaps the placeholder for the preview.
 * Commit requires a picked path. It uploads that file through the friends-circle upload, then
 * passes the returned path with the stored token to QSPresenter.QSUploadPortrait. On success the
 * activity finishes, and the calling screen refreshes its status in onResume.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.third.utils.ImageUtils;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class AvatarIdentificationActivity extends WfcBaseActivity {
    @Bind(R.id.iv_photo)
    ImageView iv_photo;
    @Bind(R.id.iv_camera)
    ImageView iv_camera;
    @Bind(R.id.tv_add_photo)
    TextView tv_add_photo;

    private FriendsCirclePresenter presenter;
    private QSPresenter qsPresenter;
    private MaterialDialog dialog;
    /**
     * Paths chosen in the picker; commit reads only the first entry.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private int upCount = 0;
    private String uploadPath = "";
    private SharedPreferences sp;
    /**
     * Read from the same "qs_config" preferences key as the authentication center, so both screens
     * send the same token.
     */
    private String tokenId;

    @Override
    protected void afterViews() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        qsPresenter = new QSPresenter();
        presenter = new FriendsCirclePresenter();

        sp = getSharedPreferences("qs_config",MODE_PRIVATE);
        tokenId = sp.getString("tokenId","");

        // The progress dialog is not cancelable, so it stays up until an upload callback dismisses
        // it.
        dialog = new MaterialDialog.Builder(this)
            .content("上传中...")
            .progress(true, 100)
            .cancelable(false)
            .build();

    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_avatar_identification;
    }


    @OnClick(R.id.iv_back)
	void iv_back() {
        finish();
    }

    @OnClick(R.id.rl_add_head_photo)
    void addHeadPhoto() {
        // Passing 1 limits the picker to a single image.
        selectPic(1);
    }

    @OnClick(R.id.tv_commit)
    void tv_commit() {
        // An empty list means nothing has been picked yet, and the toast asks for a portrait
        // instead of starting an upload.
        if (mPicList.size()==0){
            Toast.makeText(this, "请上传头像！", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadMedia(mPicList.get(0));
    }

    private void selectPic(int i) {
        ImagePicker imagePicker = ImagePicker.picker().showCamera(true);   //显示拍照按钮
        Intent intent1 = imagePicker.enableMultiMode(i).buildPickIntent(this);  //启动多选模式
        // Request code 10 must match the check in onActivityResult, or the picked images are
        // ignored.
        startActivityForResult(intent1, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            //处理多选返回的数据
        if (resultCode == RESULT_OK && requestCode == 10) {
            if (data != null) {
                // Clearing first means picking again replaces the earlier choice instead of adding
                // to it.
                mPicList.clear();
                //解析返回的集合
                ArrayList<ImageItem> result = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (ImageItem bean : result) {
                    mPicList.add(bean.path);
                }
                // Once a photo is picked the preview is shown and the camera icon and prompt are
                // hidden; picking again keeps this layout.
                Glide.with(this).load(mPicList.get(0)).into(iv_photo);
                iv_camera.setVisibility(View.GONE);
                tv_add_photo.setVisibility(View.GONE);
                iv_photo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 上传媒体
     *
     * @param path
     */
    private void uploadMedia(String path) {
        Log.e("tag", "uploadMedia path : " + path);
        // The check prevents a second show call if commit is tapped while a previous upload is
        // still running.
        if (!dialog.isShowing()) dialog.show();
        String imgPath = ImageUtils.getimage(path).getPath();
        presenter.requestFriendsCircleUploadFile(imgPath, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String mPath) {
                if (dialog.isShowing()) dialog.dismiss();
                Log.e("tag", "uploadPath :" + mPath);
                    // The string returned by the file upload is the path sent for verification, so
                    // this step runs only after the file upload succeeds.
                    uploadPortrait(mPath);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Log.e("tag", " uploadMedia onUiFailure msg : " + msg);
                if (dialog.isShowing()) dialog.dismiss();
                Toast.makeText(AvatarIdentificationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void uploadPortrait(String mPath) {
        showLoading();
        qsPresenter.QSUploadPortrait(tokenId, mPath, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult s) {
                hideLoading();
                Toast.makeText(AvatarIdentificationActivity.this, "上传成功！", Toast.LENGTH_SHORT).show();
                // Closing here returns the user to the authentication center, whose onResume
                // reloads the verification status.
                finish();
            }

            @Override
            public void onUiFailure(int code, String s) {
                hideLoading();
                // On failure the screen stays open with the picked photo, so the user can tap
                // commit again.
                Toast.makeText(AvatarIdentificationActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
