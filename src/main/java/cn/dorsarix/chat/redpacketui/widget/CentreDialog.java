/*
 * Shows a caller-supplied layout as a centred, screen-wide dialog whose listed view ids act as
 * menu items. A click on one of them dismisses the dialog, then passes the dialog and the clicked
 * view to the registered listener. The text override and the hidden items are only recorded by
 * their setters and are applied in onCreate, so they must be set before the dialog is first shown.
 */
package cn.dorsarix.chat.redpacketui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dorsarix.chat.R;

import java.util.ArrayList;
import java.util.List;

public class CentreDialog extends Dialog implements View.OnClickListener {

    public OnCentreMenuItemClickListener listener;
    public Context context;
    private int layoutResID;
    private int[] listenedItems;
    private int mSetID = 0;
    private String mText;
    private List<Integer> mHideTtems = new ArrayList<>();
    public CentreDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CentreDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
    }

    public void hideItemView(int id) {
        mHideTtems.add(id);
    }
    @Override
    public void onClick(View v) {
        // Dismisses first, then notifies. The listener is called without a null check, so it must
        // be set before any item can be clicked.
        dismiss();
        listener.OnCentreMenuItemClickListener(this, v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set content
        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(layoutResID);

        //set width for dialog
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);

        //set up button
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
            // An mSetID of 0 means no override; otherwise only the one listened item with that id
            // gets mText.
            if (mSetID != 0) {
                if (id == mSetID) {
                    ((TextView) findViewById(id)).setText(mText);
                }
            }
        }

        if (mHideTtems.size() > 0) {
            for (int id : mHideTtems) {
                findViewById(id).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps a single id and text pair, so a second call replaces the first.
     */
    public void setItemText(int id, String text) {
        mSetID = id;
        mText = text;
    }
    public void setOnCentreMenuItemClickListener(OnCentreMenuItemClickListener listener) {
        this.listener = listener;
    }
    
    public interface OnCentreMenuItemClickListener {
        void OnCentreMenuItemClickListener(CentreDialog dialog, View v);
    }

}
