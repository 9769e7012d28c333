package cn.dorsarix.chat.redpacketui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.dorsarix.chat.R;

/**
 * Menu dialog at the bottom of the screen, built from a layout resource. A click on any of the
 * given ids closes the dialog and is handed to the listener.
 */
public class BottomDialog extends Dialog implements View.OnClickListener {

    private int layoutResID;
    private int[] clickIds;
    private OnBottomMenuItemClickListener listener;

    /**
     * Every id in clickIds must exist in the layout, or onCreate throws when it sets the click
     * listener.
     */
    public BottomDialog(Context context, int layoutResID, int[] clickIds) {
        super(context, R.style.consent_refuse_dialog);
        this.layoutResID = layoutResID;
        this.clickIds = clickIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        // Set after setContentView so the window sits at the bottom and spans the full width.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the listener runs. The listener gets this dialog and the
        // clicked view.
        dismiss();
        if (listener != null) {
            listener.onBottomMenuItemClick(this, v);
        }
    }

    public void setOnBottomMenuItemClickListener(OnBottomMenuItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnBottomMenuItemClickListener {
        void onBottomMenuItemClick(BottomDialog dialog, View view);
    }
}
