/*
 * Stacks one text line per comment vertically. Each call to setComments rebuilds all lines and
 * binds every line's tap to the given listener with that line's comment.
 */
package cn.dorsarix.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCircleCommentResult;

import java.util.List;

/**
 * The comments of a post, one "name：text" line each; a tap on a line reports its comment.
 */
public class VerticalCommentWidget extends LinearLayout {

    public interface OnCommentClickListener {
        void onCommentClick(FriendsCircleCommentResult comment);
    }

    public VerticalCommentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setComments(List<FriendsCircleCommentResult> comments, OnCommentClickListener listener) {
        // Clears the old lines first, so repeated calls replace them rather than append. An empty
        // list leaves the widget empty.
        removeAllViews();
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (FriendsCircleCommentResult comment : comments) {
            TextView line = new TextView(getContext());
            line.setPadding(0, pad, 0, pad);
            line.setText(comment.getNickname() + "：" + comment.getReplyMsg());
            // The listener is called without a null check, so a listener must be passed whenever
            // comments is non-empty.
            line.setOnClickListener(v -> listener.onCommentClick(comment));
            addView(line);
        }
    }
}
