package cn.dorsarix.chat.kit.conversation.ext.core;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.GridLayout;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.ExtContextMenuItem;
import cn.dorsarix.chat.kit.conversation.ConversationViewModel;
import cn.dorsarix.chat.kit.conversation.ext.ExampleAudioInputExt;
import cn.dorsarix.chat.kit.conversation.ext.FileExt;
import cn.dorsarix.chat.kit.conversation.ext.GiftsExt;
import cn.dorsarix.chat.kit.conversation.ext.ImageExt;
import cn.dorsarix.chat.kit.conversation.ext.LocationExt;
import cn.dorsarix.chat.kit.conversation.ext.PokeAStampExt;
import cn.dorsarix.chat.kit.conversation.ext.RedPacketExt;
import cn.dorsarix.chat.kit.conversation.ext.ShareCardExt;
import cn.dorsarix.chat.kit.conversation.ext.TransAccountExt;
import cn.wildfirechat.model.Conversation;

/**
 * The "+" panel of the conversation screen: a grid of the extensions, and a container in which an
 * extension may show its own view instead of the grid.
 */
public class ConversationExtension {
    /**
     * Request codes of the extensions are sent as (extension index + 1) * REQUEST_CODE_RANGE +
     * code, so codes below the range stay free for the screen itself.
     */
    static final int REQUEST_CODE_RANGE = 1024;

    private final FragmentActivity activity;
    private final View panel;
    private final GridLayout gridLayout;
    private final FrameLayout containerFrameLayout;
    private final List<ConversationExt> exts = new ArrayList<>();
    private Conversation conversation;
    private boolean hideOnScroll = true;

    public ConversationExtension(FragmentActivity activity, View panel, GridLayout gridLayout, FrameLayout containerFrameLayout) {
        this.activity = activity;
        this.panel = panel;
        this.gridLayout = gridLayout;
        this.containerFrameLayout = containerFrameLayout;
    }

    /**
     * For example, index 0 and code 3 give 1 * 1024 + 3 = 1027.
     */
    static int encodeRequestCode(int index, int requestCode) {
        return (index + 1) * REQUEST_CODE_RANGE + requestCode;
    }

    public void bind(ConversationViewModel conversationViewModel, Conversation conversation) {
        this.conversation = conversation;
        List<ConversationExt> all = new ArrayList<>(Arrays.asList(new ImageExt(), new FileExt(), new LocationExt(),
                new PokeAStampExt(), new ShareCardExt(), new GiftsExt(), new ExampleAudioInputExt(), new RedPacketExt()));
        // a transfer goes to one user, so a group has none
        if (conversation.type == Conversation.ConversationType.Single) {
            all.add(new TransAccountExt());
        }
        // The highest priority comes first. Collections.sort is stable, so equal priorities keep
        // the order listed above.
        Collections.sort(all, (a, b) -> b.priority() - a.priority());
        // bind may run again; both are emptied so indices start over from 0.
        exts.clear();
        gridLayout.removeAllViews();
        for (ConversationExt ext : all) {
            // exts.size() before the add is this item's index in exts, which onActivityResult
            // undoes.
            ext.onBind(activity, this, conversationViewModel, conversation, exts.size());
            exts.add(ext);
            View item = LayoutInflater.from(activity).inflate(R.layout.conversation_ext_item, gridLayout, false);
            ((ImageView) item.findViewById(R.id.iconImageView)).setImageResource(ext.iconResId());
            ((TextView) item.findViewById(R.id.titleTextView)).setText(ext.title(activity));
            item.setOnClickListener(v -> onExtClick(ext));
            gridLayout.addView(item);
        }
    }

    private void onExtClick(ConversationExt ext) {
        // getMethods lists only public methods, inherited ones included, in no set order, so a
        // class should mark just one. It is called with the container and the conversation. A
        // wrong signature or an exception inside it ends as IllegalStateException.
        for (Method method : ext.getClass().getMethods()) {
            if (method.isAnnotationPresent(ExtContextMenuItem.class)) {
                try {
                    method.invoke(ext, containerFrameLayout, conversation);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
        }
        // Only an extension that put a view into the container swaps out the grid. One that just
        // starts an activity leaves the grid in place.
        if (containerFrameLayout.getChildCount() > 0) {
            gridLayout.setVisibility(View.GONE);
            containerFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {
        return panel.getVisibility() == View.VISIBLE;
    }

    public void show() {
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the panel unless an extension's view asked to stay while the messages scroll.
     */
    public void onMessageListScrolled() {
        if (hideOnScroll) {
            reset();
        }
    }

    public void disableHideOnScroll() {
        // This stays off until reset.
        hideOnScroll = false;
    }

    /**
     * Removes an extension's view and closes the panel.
     */
    public void reset() {
        containerFrameLayout.removeAllViews();
        containerFrameLayout.setVisibility(View.GONE);
        gridLayout.setVisibility(View.VISIBLE);
        panel.setVisibility(View.GONE);
        // Each reset turns hiding on scroll back on for the next extension.
        hideOnScroll = true;
    }

    /**
     * Hands the result to the extension that started the activity; false if none did.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // For example, 3077 / 1024 - 1 = 2 and 3077 % 1024 = 5. Codes below 1024 give -1 and are
        // left to the screen.
        int index = requestCode / REQUEST_CODE_RANGE - 1;
        if (index < 0 || index >= exts.size()) {
            return false;
        }
        exts.get(index).onActivityResult(requestCode % REQUEST_CODE_RANGE, resultCode, data);
        return true;
    }

    /**
     * Hands the result of the transfer screen a transfer bubble opened to the transfer extension,
     * which sends its reminder.
     */
    public void onTransferResult(int requestCode, int resultCode, Intent data) {
        // The code is passed as it came, not decoded. Groups have no TransAccountExt, so there
        // nothing is done.
        for (ConversationExt ext : exts) {
            if (ext instanceof TransAccountExt) {
                ext.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
