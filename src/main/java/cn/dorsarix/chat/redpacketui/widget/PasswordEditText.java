package cn.dorsarix.chat.redpacketui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Six boxes showing how many digits of the payment password were typed on the screen's own
 * keypad; tells its listener once all six are in.
 */
public class PasswordEditText extends View {
    public static final int LENGTH = 6;

    public interface PasswordFullListener {
        void passwordFull(String password);
    }

    private final StringBuilder password = new StringBuilder();
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PasswordFullListener listener;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2);
        boxPaint.setColor(Color.GRAY);
        dotPaint.setColor(Color.BLACK);
    }

    public void setPasswordFullListener(PasswordFullListener listener) {
        this.listener = listener;
    }

    public void addPassword(String digit) {
        // Accepts exactly one digit character per call. Anything else, and any input after six
        // digits, is ignored.
        if (digit == null || !digit.matches("\\d") || password.length() >= LENGTH) {
            return;
        }
        password.append(digit);
        invalidate();
        // Fires once when the sixth digit arrives. Deleting a digit and typing again fires it
        // again.
        if (password.length() == LENGTH && listener != null) {
            listener.passwordFull(password.toString());
        }
    }

    public void deletePassword() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            invalidate();
        }
    }

    /**
     * Clears without notifying the listener.
     */
    public void deleteAllPassword() {
        password.setLength(0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split into six equal boxes, and each dot's radius is an eighth of the
        // smaller of box width and height. For example, 600x100 gives boxes 100 wide and a dot
        // radius of 12.5.
        float box = getWidth() / (float) LENGTH;
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * box + 1, 1, (i + 1) * box - 1, getHeight() - 1, boxPaint);
            if (i < password.length()) {
                canvas.drawCircle(i * box + box / 2, getHeight() / 2f, Math.min(box, getHeight()) / 8f, dotPaint);
            }
        }
    }
}
