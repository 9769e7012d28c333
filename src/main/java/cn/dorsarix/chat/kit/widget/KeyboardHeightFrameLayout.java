package cn.dorsarix.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel that takes the soft keyboard's place below an input bar (e.g. the emoji panel).
 */
public class KeyboardHeightFrameLayout extends FrameLayout {

    public KeyboardHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide(boolean immediate) {
        // The immediate flag has no effect here; the panel always goes at once.
        setVisibility(GONE);
    }

    public boolean isShowing() {
        // An INVISIBLE panel also counts as not showing.
        return getVisibility() == VISIBLE;
    }
}
