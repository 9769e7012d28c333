/*
 * Shows a one-button dialog with a caller-supplied message; tapping the button runs the registered
 * callback and then closes the dialog. Views are looked up in onCreateView and wired in
 * setUiBeforShow, so the second step depends on the first.
 */
package cn.dorsarix.chat.qushe.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.dorsarix.chat.R;

import com.flyco.dialog.widget.base.BaseDialog;

public class ReLoginDialog extends BaseDialog<ReLoginDialog> {
    private Context mContext;
    private TextView tv_tips;
    private TextView tv_commit;

    private final String tipsString;
    private OnClickListener mOnClickListener;

    public ReLoginDialog(Context context, String tipsString) {
        super(context);
        this.mContext = context;
        this.tipsString = tipsString;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.layout_relogin_dialog, null);
        tv_tips = (TextView) inflate.findViewById(R.id.tv_tips);
        tv_commit = (TextView) inflate.findViewById(R.id.tv_commit);
        return inflate;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Fills in the tips text and wires the button; setOnClickListener must be called before the
     * button is tapped, since the handler calls the listener without a check.
     */
    @Override
    public void setUiBeforShow() {
        tv_tips.setText(tipsString);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onSubmitClick();
                dismiss();
            }
        });
    }

    public interface OnClickListener {
        void onSubmitClick();
    }
}
