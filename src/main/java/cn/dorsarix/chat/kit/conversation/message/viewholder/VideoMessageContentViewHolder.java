/*
 * Shows video contents with the image cell it extends, using one layout for both directions. It
 * changes only what `mediaType()` returns.
 */
package cn.dorsarix.chat.kit.conversation.message.viewholder;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.EnableContextMenu;
import cn.dorsarix.chat.kit.annotation.MessageContentType;
import cn.dorsarix.chat.kit.annotation.ReceiveLayoutRes;
import cn.dorsarix.chat.kit.annotation.SendLayoutRes;
import cn.wildfirechat.message.VideoMessageContent;

/**
 * Video messages: the frame the message carries under a play mark; a tap plays the video in the
 * viewer.
 */
@EnableContextMenu
@MessageContentType(VideoMessageContent.class)
@SendLayoutRes(resId = R.layout.conversation_item_video)
@ReceiveLayoutRes(resId = R.layout.conversation_item_video)
public class VideoMessageContentViewHolder extends ImageMessageContentViewHolder {

    /**
     * The manager creates cells by reflection, so this public three-argument constructor must
     * stay.
     */
    public VideoMessageContentViewHolder(FragmentActivity activity, RecyclerView.Adapter adapter, View itemView) {
        super(activity, adapter, itemView);
    }

    /**
     * The only override in this class; binding and click handling are inherited from the image
     * cell.
     */
    @Override
    protected int mediaType() {
        return 1;
    }
}
