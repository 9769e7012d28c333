/*
 * A one-action dialog: onCreateView binds the tv_delete view, setUiBeforShow attaches its click,
 * and the click goes straight to the registered listener's onShortClick. The dialog holds no
 * reference to any photo, so the caller decides what the action applies to.
 */
package cn.dorsarix.chat.qushe.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.dorsarix.chat.R;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * 删除相册照片Dialog
 */

public class DeletePhotoDialog extends BaseDialog<DeletePhotoDialog> {
    private TextView tv_delete;

    //回调接口
    private DeletePhotoDialog.OnClickListener mOnClickListener;

    public DeletePhotoDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.layout_delete_photo, null);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        return view;
    }

    public void setOnClickListener(DeletePhotoDialog.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void setUiBeforShow() {
        //删除按钮点击
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setOnClickListener to have been called; with no listener registered,
                // this tap throws NullPointerException.
                mOnClickListener.onShortClick();
            }
        });
    }

    //定义的回调接口
    public interface OnClickListener {
        void onShortClick();
    }
}
