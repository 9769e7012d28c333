package cn.dorsarix.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Root of a screen with an input bar: switches between the soft keyboard and a panel shown in its
 * place.
 */
public class InputAwareLayout extends LinearLayout {
    private KeyboardHeightFrameLayout current;

    public InputAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the keyboard of the input and shows the panel instead.
     */
    public void show(EditText input, KeyboardHeightFrameLayout panel) {
        hideSoftKeyboard(input);
        // Only one panel shows at a time. Showing the same panel again does not hide it first.
        if (current != null && current != panel) {
            current.hide(true);
        }
        current = panel;
        panel.show();
    }

    public void hideAttachedInput(boolean immediate) {
        if (current != null) {
            current.hide(immediate);
            // Cleared so a later show does not hide this panel a second time.
            current = null;
        }
    }

    public void hideCurrentInput(EditText input) {
        // The panel is hidden first, then the keyboard.
        hideAttachedInput(true);
        hideSoftKeyboard(input);
    }

    private void hideSoftKeyboard(EditText input) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // If the input is not attached, its token is null and nothing is hidden.
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
