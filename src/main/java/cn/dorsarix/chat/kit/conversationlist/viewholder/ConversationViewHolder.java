/*
 * Fills the shared part of a conversation row (last-message digest, time and unread badge), then
 * passes the same ConversationInfo to the subclass's onBindConversationInfo for the type-specific
 * views. The constructor binds the annotated views with ButterKnife and opens the preferences file
 * named by Config.SP_NAME for subclasses to use. onBind writes straight into those bound views, so
 * it relies on the constructor having run first.
 */
package cn.dorsarix.chat.kit.conversationlist.viewholder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.Config;
import cn.wildfirechat.model.ConversationInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One conversation row: the last message, its time and the unread count here; name, portrait and
 * labels in the subclass for the conversation's type.
 */
public abstract class ConversationViewHolder extends RecyclerView.ViewHolder {
    protected Fragment fragment;
    protected RecyclerView.Adapter adapter;
    protected SharedPreferences sp;

    @Bind(R.id.portraitImageView)
    protected ImageView portraitImageView;
    @Bind(R.id.nameTextView)
    protected TextView nameTextView;
    @Bind(R.id.iv_burn)
    protected View iv_burn;
    @Bind(R.id.iv_official)
    protected ImageView iv_official;
    @Bind(R.id.contentTextView)
    TextView contentTextView;
    @Bind(R.id.timeTextView)
    TextView timeTextView;
    @Bind(R.id.unreadCountTextView)
    TextView unreadCountTextView;

    public ConversationViewHolder(Fragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        // getContext() is dereferenced directly, so the fragment must be attached when the holder
        // is created.
        this.sp = fragment.getContext().getSharedPreferences(Config.SP_NAME, Context.MODE_PRIVATE);
        ButterKnife.bind(this, itemView);
    }

    public void onBind(ConversationInfo conversationInfo) {
        // Shows an empty text when there is no last message or it has no content, instead of a
        // digest.
        contentTextView.setText(conversationInfo.lastMessage == null || conversationInfo.lastMessage.content == null
                ? "" : conversationInfo.lastMessage.content.digest());
        // A zero or negative timestamp clears the text, so a recycled row does not keep the time
        // of the conversation it showed before.
        if (conversationInfo.timestamp > 0) {
            Date date = new Date(conversationInfo.timestamp);
            // The timestamp is read as milliseconds since the epoch. A time from today shows as
            // hours and minutes, for example "14:05". Any other day shows as month and day, for
            // example "03-17", with no year.
            String pattern = DateUtils.isToday(conversationInfo.timestamp) ? "HH:mm" : "MM-dd";
            timeTextView.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(date));
        } else {
            timeTextView.setText("");
        }
        // For example, 5 shows "5" and 150 shows "99+". Zero or less hides the badge completely.
        if (conversationInfo.unreadCount > 0) {
            unreadCountTextView.setVisibility(View.VISIBLE);
            unreadCountTextView.setText(conversationInfo.unreadCount > 99 ? "99+" : String.valueOf(conversationInfo.unreadCount));
        } else {
            unreadCountTextView.setVisibility(View.GONE);
        }
        // The subclass hook runs last, so it can overwrite anything set above.
        onBindConversationInfo(conversationInfo);
    }

    protected abstract void onBindConversationInfo(ConversationInfo conversationInfo);
}
