/*
 * Shows a dialog holding a spinner beside the "加载中..." label. The constructor sets how it may be
 * dismissed, and onCreate builds the whole view tree in code, so no layout resource is used.
 */
package cn.dorsarix.chat.kit.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small "加载中..." spinner dialog.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16 dp to pixels, for example 32 px at density 2.0. The same pad also separates
        // the label from the spinner.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText("加载中...");
        text.setPadding(pad, 0, 0, 0);
        root.addView(text);
        setContentView(root);
    }
}
