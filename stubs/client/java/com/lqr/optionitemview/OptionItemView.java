// Replacement for the lqr OptionItemView library (no registry serves it): a settings row with a
// title on the left and an optional text on the right (attributes oiv_title, oiv_right_text).
package com.lqr.optionitemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorsarix.chat.R;

public class OptionItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView rightView;

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setClickable(true);
        titleView = new TextView(context);
        titleView.setTextColor(0xff222222);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightView = new TextView(context);
        rightView.setTextColor(0xff888888);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionItemView);
        titleView.setText(a.getString(R.styleable.OptionItemView_oiv_title));
        rightView.setText(a.getString(R.styleable.OptionItemView_oiv_right_text));
        a.recycle();
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }
}
