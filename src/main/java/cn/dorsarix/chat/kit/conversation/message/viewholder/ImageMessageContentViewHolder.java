/*
 * Draws picture-message cells and opens them full-screen. The annotations tie the holder to
 * ImageMessageContent, give sent and received messages the same layout and allow the long-press
 * menu. onBind shows the carried thumbnail when there is one; otherwise it loads the local file if
 * it exists, or else the remote URL. A tap builds a one-entry MediaEntry list for
 * MMPreviewActivity, with the type that mediaType supplies.
 */
package cn.dorsarix.chat.kit.conversation.message.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Collections;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.EnableContextMenu;
import cn.dorsarix.chat.kit.annotation.MessageContentType;
import cn.dorsarix.chat.kit.annotation.ReceiveLayoutRes;
import cn.dorsarix.chat.kit.annotation.SendLayoutRes;
import cn.dorsarix.chat.kit.conversation.message.model.UiMessage;
import cn.dorsarix.chat.kit.preview.MMPreviewActivity;
import cn.dorsarix.chat.kit.preview.MediaEntry;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.MediaMessageContent;

/**
 * Picture messages: the thumbnail the message carries, else the picture itself; a tap opens the
 * viewer.
 */
@EnableContextMenu
@MessageContentType(ImageMessageContent.class)
@SendLayoutRes(resId = R.layout.conversation_item_image)
@ReceiveLayoutRes(resId = R.layout.conversation_item_image)
public class ImageMessageContentViewHolder extends NormalMessageContentViewHolder {
    @Bind(R.id.imageView)
    ImageView imageView;

    public ImageMessageContentViewHolder(FragmentActivity activity, RecyclerView.Adapter adapter, View itemView) {
        super(activity, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        MediaMessageContent content = (MediaMessageContent) message.message.content;
        Bitmap thumbnail = content.getThumbnail();
        // Holders are recycled, so any load still running for the previous message is cancelled
        // before anything new is drawn into the view.
        Glide.with(context).clear(imageView);
        if (thumbnail != null) {
            imageView.setImageBitmap(thumbnail);
        } else {
            // The local path is used only when it is set and the file still exists; otherwise the
            // remote URL is loaded. For example, a picture just sent from this device loads from
            // disk, while a received one loads from its URL.
            boolean local = !TextUtils.isEmpty(content.localPath) && new File(content.localPath).exists();
            Glide.with(context).load(local ? content.localPath : content.remoteUrl).into(imageView);
        }
    }

    /**
     * The viewer's entry type: 0 a picture, 1 a video.
     */
    protected int mediaType() {
        return 0;
    }

    @OnClick(R.id.imageView)
    public void onViewClicked() {
        MediaMessageContent content = (MediaMessageContent) message.message.content;
        MediaEntry entry = new MediaEntry();
        entry.setType(mediaType());
        entry.setThumbnail(content.getThumbnail());
        entry.setMediaUrl(content.remoteUrl);
        entry.setMediaLocalPath(content.localPath);
        entry.setMessageUid(message.message.messageUid);
        // Opens the viewer on entry 0 of the single-entry list.
        MMPreviewActivity.startActivity(context, Collections.singletonList(entry), 0);
    }
}
