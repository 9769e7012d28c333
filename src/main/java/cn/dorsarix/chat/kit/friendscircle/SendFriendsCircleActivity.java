/*
 * Reads the post's media paths from the intent. On send it uploads the files one after another,
 * each success starting the next upload, and publishes once every file has a URL. uploadedUrls is
 * the shared state of that chain: it is cleared on each send, gains one URL per successful upload,
 * and is joined with ";" into the post. A failure in any upload or in the publish goes to
 * failed(), which ends loading and re-enables send, so a retry starts again from the first file.
 */
package cn.dorsarix.chat.kit.friendscircle;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.friendscircle.adapters.NineImageAdapter;
import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.third.utils.ImageUtils;
import cn.dorsarix.chat.kit.widget.NineGridView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Composes a post. Extras: "type" text, photo or video; the media as "paths" (a list) or "path"
 * (one file); "from" = "meet" when started from the QS circle, whose current tab decides the
 * audience. Uploads the media one by one, then adds the post; the caller reloads its feed on
 * return.
 */
public class SendFriendsCircleActivity extends WfcBaseActivity {
    private static final int FILE_TYPE_TEXT = 0;
    private static final int FILE_TYPE_PHOTO = 1;
    private static final int FILE_TYPE_VIDEO = 2;

    private final FriendsCirclePresenter presenter = new FriendsCirclePresenter();
    /**
     * Keeps URLs in the same order as paths, because only one upload runs at a time.
     */
    private final List<String> uploadedUrls = new ArrayList<>();
    private ArrayList<String> paths;
    private String type;
    private EditText contentEditText;

    @Override
    protected int contentLayout() {
        return R.layout.activity_send_friends_circle;
    }

    @Override
    protected void afterViews() {
        type = getIntent().getStringExtra("type");
        paths = getIntent().getStringArrayListExtra("paths");
        // A "paths" list takes priority over a single "path". If neither extra is given, the list
        // stays empty and the post is text only.
        if (paths == null) {
            paths = new ArrayList<>();
            String path = getIntent().getStringExtra("path");
            if (!TextUtils.isEmpty(path)) {
                paths.add(path);
            }
        }
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("text".equals(type) ? "发表文字" : "发表动态");
        contentEditText = findViewById(R.id.et_content);
        NineGridView nineGridView = findViewById(R.id.nine_grid_view);
        // The grid shows the local files from the same list object that the upload chain reads
        // later.
        nineGridView.setAdapter(new NineImageAdapter(this, new RequestOptions().centerCrop(), DrawableTransitionOptions.withCrossFade(), paths));
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
    }

    private void send() {
        // A post needs either text or at least one file; text made only of whitespace counts as
        // empty.
        if (paths.isEmpty() && TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before the first upload so a second tap cannot start a parallel chain; only
        // failed() turns it back on.
        findViewById(R.id.tv_send).setEnabled(false);
        showLoading();
        // Cleared so URLs from an earlier failed attempt are not sent again.
        uploadedUrls.clear();
        upload(0);
    }

    private void upload(int index) {
        // With two paths the chain runs upload(0), upload(1), then upload(2), which equals the
        // size and publishes. With no paths it publishes straight away.
        if (index == paths.size()) {
            publish();
            return;
        }
        SimpleCallback<String> callback = new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String url) {
                uploadedUrls.add(url);
                upload(index + 1);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                failed(msg);
            }
        };
        // Only type "video" uploads the original file. Every other type goes through
        // ImageUtils.getimage first and uploads the file it returns.
        if ("video".equals(type)) {
            presenter.requestFriendsCircleUploadVideo(paths.get(index), callback);
        } else {
            presenter.requestFriendsCircleUploadFile(ImageUtils.getimage(paths.get(index)).getPath(), callback);
        }
    }

    private void publish() {
        // For example, no paths gives 0 (text) even if the type names photos; paths with type
        // "video" give 2; any other paths give 1.
        int fileType = paths.isEmpty() ? FILE_TYPE_TEXT : "video".equals(type) ? FILE_TYPE_VIDEO : FILE_TYPE_PHOTO;
        // Constants.sendFriendCircleType is read when the post is published, not when the screen
        // opened; posts not started from "meet" always use 0.
        int audience = "meet".equals(getIntent().getStringExtra("from")) ? Constants.sendFriendCircleType : 0;
        String post = contentEditText.getText().toString().trim();
        presenter.requestSendFriendsCircle(audience, post, TextUtils.join(";", uploadedUrls), fileType, "", "", new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                hideLoading();
                Toast.makeText(SendFriendsCircleActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK lets the caller know the post was accepted.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                failed(msg);
            }
        });
    }

    private void failed(String msg) {
        hideLoading();
        findViewById(R.id.tv_send).setEnabled(true);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
