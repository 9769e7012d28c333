/*
 * Displays a photo-change dialog whose only wired action is the tv_delete item, and a tap on it is
 * forwarded to the registered listener's onShortClick with no arguments. onCreateView binds that
 * view, and setUiBeforShow relies on the binding to attach the click handler.
 */
package cn.dorsarix.chat.qushe.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.dorsarix.chat.R;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * 更换头像Dialog
 */

public class ChangePhotoDialog extends BaseDialog<ChangePhotoDialog> {
    private TextView tv_delete;

    //回调接口
    private ChangePhotoDialog.OnClickListener mOnClickListener;

    public ChangePhotoDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.layout_change_photo, null);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        return view;
    }

    public void setOnClickListener(ChangePhotoDialog.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void setUiBeforShow() {
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener must be called before the user taps, or this call throws
                // NullPointerException.
                mOnClickListener.onShortClick();
            }
        });
    }

    //定义的回调接口
    public interface OnClickListener {
        void onShortClick();
    }
}
