/*
 * Maps message contents to the cell classes that draw them and builds those cells for the
 * conversation list. The constructor registers five cells in a fixed order; `getViewType` picks a
 * cell for each message, and `RecyclerView` hands that number back to `createViewHolder`, which
 * decodes the cell and direction from it. Both the list and the map are shared state behind
 * `synchronized` methods. A cell's position in the list becomes part of every view type, so
 * registration order fixes the numbers.
 */
package cn.dorsarix.chat.kit.conversation.message.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.EnableContextMenu;
import cn.dorsarix.chat.kit.annotation.MessageContentType;
import cn.dorsarix.chat.kit.annotation.ReceiveLayoutRes;
import cn.dorsarix.chat.kit.annotation.SendLayoutRes;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.MessageDirection;

/**
 * Registry of the message cells: each cell class names the content it shows with
 * {@link MessageContentType} and its layouts with {@link SendLayoutRes} / {@link ReceiveLayoutRes}.
 * A content without a cell of its own shows in the text cell. A view type is the cell's index
 * times two, plus one for sent messages.
 */
public class MessageViewHolderManager {
    /**
     * Built eagerly when the class loads, so `getInstance` needs no lock or null check.
     */
    private static final MessageViewHolderManager instance = new MessageViewHolderManager();
    /**
     * Registration order; a class's index here is half of its view type. Nothing is ever removed,
     * so an index stays valid once handed out.
     */
    private final List<Class<? extends MessageContentViewHolder>> holders = new ArrayList<>();
    /**
     * Keyed by the exact content class. A later registration for the same content replaces the
     * earlier cell, but the earlier one keeps its slot in `holders`.
     */
    private final Map<Class<? extends MessageContent>, Class<? extends MessageContentViewHolder>> holderByContent = new HashMap<>();

    /**
     * The text cell is registered first, so it gets index 0 and view types 0 and 1; `getViewType`
     * falls back to it.
     */
    private MessageViewHolderManager() {
        registerMessageViewHolder(TextMessageContentViewHolder.class);
        registerMessageViewHolder(RedPacketMessageContentViewHolder.class);
        registerMessageViewHolder(ShareCardMessageContentViewHolder.class);
        registerMessageViewHolder(ImageMessageContentViewHolder.class);
        registerMessageViewHolder(VideoMessageContentViewHolder.class);
    }

    public static MessageViewHolderManager getInstance() {
        return instance;
    }

    /**
     * A class without `MessageContentType` makes `getAnnotation` return null and this throws
     * `NullPointerException`. Registering a class twice refreshes its map entry but keeps its
     * original index.
     */
    public synchronized void registerMessageViewHolder(Class<? extends MessageContentViewHolder> holderClass) {
        holderByContent.put(holderClass.getAnnotation(MessageContentType.class).value(), holderClass);
        if (!holders.contains(holderClass)) {
            holders.add(holderClass);
        }
    }

    /**
     * The lookup uses the content's exact runtime class, so a subclass of a registered content
     * falls back to the text cell. Example: a sent video is index 4, giving 4 * 2 + 1 = 9; a
     * received one gives 8.
     */
    public synchronized int getViewType(Message message) {
        Class<? extends MessageContentViewHolder> holderClass = holderByContent.get(message.content.getClass());
        if (holderClass == null) {
            holderClass = TextMessageContentViewHolder.class;
        }
        return holders.indexOf(holderClass) * 2 + (message.direction == MessageDirection.Send ? 1 : 0);
    }

    /**
     * Integer division drops the direction bit: both 8 and 9 give 4, the video cell.
     */
    public synchronized Class<? extends MessageContentViewHolder> getMessageContentViewHolder(int viewType) {
        return holders.get(viewType / 2);
    }

    /**
     * Relies on the class-level `EnableContextMenu` annotation; the per-message filtering is done
     * by the cell's `contextMenuItemFilter`.
     */
    public boolean isContextMenuEnabled(int viewType) {
        return getMessageContentViewHolder(viewType).isAnnotationPresent(EnableContextMenu.class);
    }

    /**
     * The message row (portrait, sending state) with the cell's send or receive layout inside.
     */
    public MessageContentViewHolder createViewHolder(FragmentActivity activity, RecyclerView.Adapter adapter, ViewGroup parent, int viewType) {
        Class<? extends MessageContentViewHolder> holderClass = getMessageContentViewHolder(viewType);
        // Odd view types are sent messages, as set by `getViewType`.
        boolean send = viewType % 2 == 1;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View itemView = inflater.inflate(send ? R.layout.conversation_item_message_container_send : R.layout.conversation_item_message_container_receive, parent, false);
        FrameLayout contentFrameLayout = itemView.findViewById(R.id.contentFrameLayout);
        // The cell must carry the annotation for this direction; if it is missing, `getAnnotation`
        // returns null and this throws.
        int layout = send ? holderClass.getAnnotation(SendLayoutRes.class).resId() : holderClass.getAnnotation(ReceiveLayoutRes.class).resId();
        // Attaches the content layout inside the container's frame, so the cell's views and the
        // container's portrait and status views share one `itemView`.
        inflater.inflate(layout, contentFrameLayout, true);
        try {
            // Every registered cell needs a public constructor taking exactly (`FragmentActivity`,
            // `RecyclerView.Adapter`, `View`). Any reflective or constructor failure is rethrown
            // unchecked with the class name.
            return holderClass.getConstructor(FragmentActivity.class, RecyclerView.Adapter.class, View.class).newInstance(activity, adapter, itemView);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }
}
