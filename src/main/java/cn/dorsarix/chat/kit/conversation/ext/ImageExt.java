/*
 * Opens a multi-select album picker that also offers the camera and videos, and sends each picked
 * item into the conversation. pickImage launches the picker and immediately sends a
 * TypingMessageContent built with 2; onActivityResult then moves the work onto the chat work
 * handler, where each item is compressed or taken as is, given a thumbnail and sent as an image,
 * or sent as a video.
 */
package cn.dorsarix.chat.kit.conversation.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.ExtContextMenuItem;
import cn.dorsarix.chat.kit.conversation.ext.core.ConversationExt;
import cn.dorsarix.chat.kit.third.utils.ImageUtils;
import cn.dorsarix.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

public class ImageExt extends ConversationExt {
    private static final int REQUEST_CODE_PICK_IMAGE = 100;

    @Override
    public int iconResId() {
        return R.mipmap.bg_album;
    }

    // “相册”标题，随意
    @Override
    public String title(Context context) {
        return "相册";
    }

    // 控制扩展面板的排序，倒序，数字越大，排列越靠前
    @Override
    public int priority() {
        return 100;
    }

    // 点击扩展项时调用本方法
    @ExtContextMenuItem(title = "相册")
    public void pickImage(View containerView, Conversation conversation) {
        Intent pickIntent = ImagePicker.picker()
                .showCamera(true)                                // 显示拍照按钮
                .showVideo(true)
                .setVideoMaxDuration(5 * 60 * 1000)
                .enableMultiMode(9)
                .buildPickIntent(context);

        startActivityForResult(pickIntent, REQUEST_CODE_PICK_IMAGE);

        TypingMessageContent typingMessageContent = new TypingMessageContent(2);
        conversationViewModel.sendMessage(typingMessageContent);
    }

    // startActivityForResult 的结果会回调本方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ChatManager.Instance().getWorkHandler().post(() -> {
            // When the 'extra_compress' flag is true, or absent since it defaults to true, the
            // image goes through compressImage; only an explicit false sends the file at its
            // original path.
            boolean isOriginalPic = data.getBooleanExtra("extra_compress", true);
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            for (ImageItem imageItem : images) {
                // A duration of 0 marks a still image; any other value sends the item as a video
                // from its path, with no thumbnail.
                if (imageItem.duration == 0) {
                    File imageFile;// 压缩原图
                    if (isOriginalPic) {
                        imageFile = ImageUtils.compressImage(imageItem.path);
                    } else {
                        imageFile = new File(imageItem.path);
                    }
                    File thumbFile = ImageUtils.genThumbImgFile(imageItem.path);
                    if (thumbFile == null) {
                        // This return leaves the whole posted task, not just this item, so items
                        // after one that yields no thumbnail are not sent.
                        return;
                    }
                    // The image send is handed to UIUtils.postTaskSafely with the finished
                    // thumbnail and image files, whereas the video send below is called directly
                    // on the work thread.
                    UIUtils.postTaskSafely(() -> {
                        conversationViewModel.sendImgMsg(thumbFile, imageFile);
                    });
                } else {
                    File videoFile = new File(imageItem.path);
                    conversationViewModel.sendVideoMsg(videoFile);
                }
            }
        });

    }

}
