package cn.dorsarix.chat.redpacketui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range slider with two thumbs over [minValue, maxValue]; a touch moves the nearer thumb, and
 * every change reports the chosen range to OnChanged.
 */
public class DoubleSeekBar extends View {
    /**
     * Touch input keeps minValue <= low <= high <= maxValue. Each setter also moves its thumb to
     * the new bound.
     */
    private int minValue = 0;
    private int maxValue = 100;
    private int low = 0;
    private int high = 100;
    private boolean movingLow;
    private OnChanged onChanged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public DoubleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The thumb radius is 10dp; the view is at least three radii tall.
        radius = 10 * context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (radius * 3));
    }

    public void setMinValue(int value) {
        minValue = value;
        low = value;
        invalidate();
    }

    public void setMaxValue(int value) {
        maxValue = value;
        high = value;
        invalidate();
    }

    public void setOnChanged(OnChanged onChanged) {
        this.onChanged = onChanged;
    }

    private float xOf(int value) {
        float track = getWidth() - 2 * radius;
        // Maps values linearly onto the track from radius to width minus radius. For example,
        // width 220, radius 10, range 0..100 and value 50 give 10 + 200*50/100 = 110. Equal bounds
        // put both thumbs at the left end.
        return radius + (maxValue == minValue ? 0 : track * (value - minValue) / (maxValue - minValue));
    }

    private int valueAt(float x) {
        // The floor of 1 avoids dividing by zero when the view is narrower than two radii. The
        // result is clamped to the range.
        float track = Math.max(1, getWidth() - 2 * radius);
        int value = minValue + Math.round((x - radius) / track * (maxValue - minValue));
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = valueAt(event.getX());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The thumb is picked only on ACTION_DOWN and kept for the drag. The nearer thumb
            // wins; on a tie the high thumb moves unless the touch is left of low. For example,
            // with low = high = 50, a touch at 40 moves low.
            movingLow = Math.abs(value - low) < Math.abs(value - high) || (value < low);
        }
        if (movingLow) {
            // A thumb stops at the other one, so the thumbs never cross.
            low = Math.min(value, high);
        } else {
            high = Math.max(value, low);
        }
        invalidate();
        if (onChanged != null) {
            onChanged.onChange(low, high);
        }
        // Consumes every event so the drag keeps arriving here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.parseColor("#8E24AA"));
        canvas.drawLine(xOf(low), y, xOf(high), y, paint);
        canvas.drawCircle(xOf(low), y, radius, paint);
        canvas.drawCircle(xOf(high), y, radius, paint);
    }

    public interface OnChanged {
        void onChange(int minValue, int maxValue);
    }
}
