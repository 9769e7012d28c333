package cn.dorsarix.chat.kit.friendscircle.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import cn.dorsarix.chat.qushe.conversationlist.friendcircle.adapter.QSFriendCircleAdapter;
import cn.wildfirechat.model.UserInfo;

/**
 * The feed rows of the chat side's circle screens: the same rows as the QS circle's.
 */
public class FriendCircleAdapter extends QSFriendCircleAdapter {

    /**
     * All behaviour comes from QSFriendCircleAdapter; this class adds nothing.
     */
    public FriendCircleAdapter(Context context, RecyclerView recyclerView, ImageWatcher imageWatcher, UserInfo userInfo) {
        super(context, recyclerView, imageWatcher, userInfo);
    }

    /**
     * Adds no methods, so any implementer also serves as a QSFriendCircleAdapter.OnClickCallBack.
     */
    public interface OnClickCallBack extends QSFriendCircleAdapter.OnClickCallBack {
    }
}
