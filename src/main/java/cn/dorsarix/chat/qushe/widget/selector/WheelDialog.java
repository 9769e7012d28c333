/*
 * Base of the pickers. Its constructor builds the whole sheet in code: a white vertical root
 * holding the bar above a horizontal row of wheels, in a window pinned to the bottom at full
 * width. Subclasses call setBarTexts and addWheel from their own constructors, which run after
 * this one returns, and implement onConfirm. A "确定" tap calls onConfirm and then dismiss; cancel
 * only dismisses.
 */
package cn.dorsarix.chat.qushe.widget.selector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet shared by the pickers: a bar with a cancel text, a title and "确定", above a row of
 * wheels. "确定" hands the choice to onConfirm and closes the sheet.
 */
public abstract class WheelDialog extends Dialog {
    /**
     * The row addWheel fills from left to right; it is protected so subclasses can reach it
     * directly.
     */
    protected final LinearLayout wheels;
    private final TextView titleView;
    private final TextView cancelView;

    public WheelDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, which is why it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12 dp to pixels: at density 2.0 the padding is 24 px on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setTextColor(Color.GRAY);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextColor(Color.parseColor("#1E88E5"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is delivered first and the sheet closed after, so onConfirm still
                // sees the wheels as the user left them.
                onConfirm();
                dismiss();
            }
        });
        bar.addView(cancelView);
        // Zero width with weight 1 makes the title take all the space between cancel and confirm,
        // so its centred text sits between them.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(bar);
        root.addView(wheels);
        setContentView(root);
        Window window = getWindow();
        // getWindow may return null, so the layout is only applied when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected void setBarTexts(String cancel, String title) {
        if (cancel != null) {
            cancelView.setText(cancel);
        }
        // A null cancel keeps the current text; a null title becomes empty instead of being passed
        // on.
        titleView.setText(title == null ? "" : title);
    }

    /**
     * Adds a wheel with a unit label after it (none when the unit is empty).
     */
    protected WheelView addWheel(String unit) {
        WheelView wheel = new WheelView(getContext());
        // Every wheel gets an equal weight share of the row, while unit labels take only their own
        // width.
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (unit != null && !unit.isEmpty()) {
            TextView unitView = new TextView(getContext());
            unitView.setText(unit);
            unitView.setTextColor(Color.BLACK);
            wheels.addView(unitView);
        }
        return wheel;
    }

    protected abstract void onConfirm();
}
