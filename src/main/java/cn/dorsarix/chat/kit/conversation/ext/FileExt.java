/*
 * Lets the user pick any openable file through the system content chooser and sends it into the
 * conversation as an image, video or plain file message. pickFile launches the chooser and at once
 * sends a TypingMessageContent built with 4; the chooser's result returns through
 * onActivityResult, which resolves the Uri to a local path and dispatches on the path's extension.
 */
package cn.dorsarix.chat.kit.conversation.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.ExtContextMenuItem;
import cn.dorsarix.chat.kit.conversation.ext.core.ConversationExt;
import cn.dorsarix.chat.kit.third.utils.ImageUtils;
import cn.dorsarix.chat.kit.utils.FileUtils;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;

import java.io.File;

public class FileExt extends ConversationExt {
    private static final int REQUEST_CODE_PICK_FILE = 100;

    @Override
    public int iconResId() {
        return R.mipmap.bg_file;
    }

    // “文件”标题，随意
    @Override
    public String title(Context context) {
        return "文件";
    }

    // 控制扩展面板的排序，倒序，数字越大，排列越靠前
    @Override
    public int priority() {
        return 100;
    }

    // 点击扩展项时调用本方法
    @ExtContextMenuItem(title = "文件")
    public void pickFile(View containerView, Conversation conversation) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The typing message goes out right after the chooser is launched, before any file is
        // chosen, so it is sent even if the user later cancels.
        startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
        TypingMessageContent typingMessageContent = new TypingMessageContent(4);
        conversationViewModel.sendMessage(typingMessageContent);
    }

    // startActivityForResult 的结果会回调本方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // FileUtils.getPath turns the content Uri into a filesystem path; an empty or null
            // result stops here with a toast, so no File is built from an empty path.
            String fileUrl = FileUtils.getPath(context, uri);
            if (TextUtils.isEmpty(fileUrl)) {
                Toast.makeText(context, "选择文件错误", Toast.LENGTH_SHORT).show();
                return;
            }
            String fileName = "";
            if (fileUrl.contains(".")) {
                // The suffix runs from the last dot to the end and keeps the dot:
                // '/sdcard/a/photo.jpg' gives '.jpg'. Matching is case-sensitive, so '.JPG' falls
                // to the file branch, and '/data/dir.v2/file' yields '.v2/file', which is also
                // sent as a plain file.
                fileName = fileUrl.substring(fileUrl.lastIndexOf("."));
            }
            File fileSource = new File(fileUrl);

            switch (fileName) {
                case ".png":
                case ".jpg":
                case ".jpeg":
                case ".gif":
                    File imageFileSource = ImageUtils.getimage(fileUrl);
                    conversationViewModel.sendImgMsg(imageFileSource, fileSource);
                    break;
                case ".3gp":
                case ".mpg":
                case ".mpeg":
                case ".mpe":
                case ".mp4":
                case ".avi":
                    conversationViewModel.sendVideoMsg(fileSource);
                    break;
                default:
                    conversationViewModel.sendFileMsg(fileSource);
                    break;
            }

        }
    }

}
