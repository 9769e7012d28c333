/*
 * Builds a non-cancelable dialog from a caller-supplied layout and binds a list of view ids to
 * callbacks. EditTexts report text changes, a Spinner reports selections, and every other listed
 * view reports clicks, each passed to its listener interface along with the dialog. The setters
 * only store values. onCreate reads them once, when the dialog is first shown, so they must be set
 * before show(). Afterwards, getEditText and getTextViewById read views back, and
 * setSpinnerAdapter relies on the spinner that onCreate found.
 */
package cn.dorsarix.chat.kit.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import cn.dorsarix.chat.R;

import java.util.ArrayList;
import java.util.List;

public class ConsentRefuseDialog extends Dialog implements View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener {

    private CharSequence contentText;
    private String defaultText;
    private String extraText;
    private int layoutResID;
    /**
     * View ids that onCreate looks up and binds; each must exist in the layout, because onCreate
     * uses the findViewById result directly.
     */
    private int[] listenedItem;
    /**
     * Ids set to GONE in onCreate; this list is applied before the show list, so an id present in
     * both ends up VISIBLE.
     */
    private List<Integer> mHideIttems = new ArrayList<Integer>();
    private List<Integer> mShowIttems = new ArrayList<Integer>();
    private OnCenterItemClickListener listener;
    private OnCenterTextChangedListener textChangedListener;
    private OnBottomMenuItemSelectedListener selectedListener;
    private Context context;
    private Spinner spinner;
    /**
     * Background resources for iv_top and iv_down; both must be non-zero for either one to be
     * applied.
     */
    private int upBackground = 0;
    private int dowmBackground = 0;
    /**
     * Id of the view that receives extraText; 0 matches no view, since generated resource ids are
     * non-zero.
     */
    private int extraid = 0;
    /**
     * Passed to setCanceledOnTouchOutside in onCreate; false keeps taps outside the window from
     * closing the dialog.
     */
    private boolean flag = false;
    private int gravity = Gravity.CENTER;
    private boolean isMatchWidth = false;

    public ConsentRefuseDialog(Context context, int layoutResID, int[] listenedItem, int gravity) {
        super(context, R.style.consent_refuse_dialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
        this.gravity = gravity;
    }

    /**
     * Returns the text only when rsId is in listenedItem and that view is an EditText; in every
     * other case it returns an empty string.
     */
    public String getEditText(int rsId) {
        String str = "";
        for (int id : listenedItem) {
            if (findViewById(id) instanceof EditText) {
                if (id == rsId) {
                    str = ((EditText) findViewById(id)).getText().toString();
                }
            }
        }
        return str;
    }

    public TextView getTextViewById(int id) {
        return (TextView) findViewById(id);
    }

    public void hideItemView(int id) {
        mHideIttems.add(id);
    }

    /**
     * Receives clicks from each listed view that is neither an EditText nor a Spinner; a click
     * listener must be set before such a click arrives.
     */
    public void onClick(View v) {
        listener.OnCenterItemClick(this, v);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        // The back key never dismisses the dialog; only outside-touch dismissal is configurable,
        // through flag.
        setCancelable(false);
        ((Activity) context).getWindowManager().getDefaultDisplay();
        // Gravity and, optionally, full width are written into the window's current attributes;
        // otherwise the width stays as the theme sets it.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = gravity;
        if (isMatchWidth) {
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        getWindow().setAttributes(p);
        this.setCanceledOnTouchOutside(flag);
        for (int id : listenedItem) {
            if (findViewById(id) instanceof EditText) {
                EditText et = ((EditText) findViewById(id));
                // The watcher is attached only when a default text was set, so a field without
                // default text never triggers onTextChanged.
                if (!TextUtils.isEmpty(defaultText)) {
                    et.setText(defaultText);
                    et.setSelection(defaultText.length());
                    et.addTextChangedListener(this);
                }
            } else if (findViewById(id) instanceof Spinner) {
                // If several Spinners are listed, the last one wins and is the one
                // setSpinnerAdapter later targets.
                spinner = ((Spinner) findViewById(id));
                spinner.setOnItemSelectedListener(this);
            } else {
                findViewById(id).setOnClickListener(this);
            }

            // tv_content gets the content text with link clicks enabled and a fully transparent
            // highlight, so a tapped span shows no colored box.
            if (id == R.id.tv_content) {
                ((TextView) findViewById(id)).setText(contentText);
                ((TextView) findViewById(id)).setMovementMethod(LinkMovementMethod.getInstance());
                ((TextView) findViewById(id)).setHighlightColor(Color.parseColor("#00000000"));
            }
            // extraText is applied only when extraid is also listed in listenedItem.
            if (id == extraid) {
                ((TextView) findViewById(id)).setText(extraText);
            }

        }
        if (mHideIttems.size() > 0) {
            for (Integer id : mHideIttems) {
                findViewById(id).setVisibility(View.GONE);
            }
        }

        if (mShowIttems.size() > 0) {
            for (Integer id : mShowIttems) {
                findViewById(id).setVisibility(View.VISIBLE);
            }
        }

        // Both resources and both views must be present; otherwise neither background is changed.
        if (upBackground != 0 && dowmBackground != 0 && findViewById(R.id.iv_top) != null && findViewById(R.id.iv_down) != null) {
            findViewById(R.id.iv_top).setBackgroundResource(upBackground);
            findViewById(R.id.iv_down).setBackgroundResource(dowmBackground);
        }
    }

    /**
     * Only the position is forwarded; the listener is optional here.
     */
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        if (selectedListener != null) {
            selectedListener.onBottomMenuItemSelected(position);
        }
    }

    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Fires on every edit of a field that had a default text; a text-changed listener must be set
     * by then.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textChangedListener.OnCenterTextChanged(this, s, start, before, count);
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    public void setCancel(boolean flag) {
        this.flag = flag;
    }

    public void setContentText(CharSequence str) {
        this.contentText = str;
    }

    public void setDowmBackground(int id) {
        this.dowmBackground = id;
    }

    /**
     * Stored as a plain String, so any spans in str are dropped.
     */
    public void setExtraText(CharSequence str, int id) {
        this.extraText = str.toString();
        this.extraid = id;
    }

    public void setMatchWidth(boolean flag) {
        this.isMatchWidth = flag;
    }

    public void setOnBottomMenuItemSelectedListener(OnBottomMenuItemSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnCenterTextChangedListener(OnCenterTextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    /**
     * spinner is assigned only in onCreate, so call this after the dialog has been shown.
     */
    public void setSpinnerAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    public void setUpBackground(int id) {
        this.upBackground = id;
    }

    /**
     * Stored as a plain String and applied in onCreate to every listed EditText.
     */
    public void setdefaultEditText(CharSequence str) {
        this.defaultText = str.toString();
    }

    public void showItemView(int id) {
        mShowIttems.add(id);
    }

    public interface OnBottomMenuItemSelectedListener {
        void onBottomMenuItemSelected(int position);
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(ConsentRefuseDialog dialog, View view);
    }

    public interface OnCenterTextChangedListener {
        void OnCenterTextChanged(ConsentRefuseDialog dialog, CharSequence s, int start, int before, int count);
    }
}
