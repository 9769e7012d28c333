/*
 * Shows a drawable resource, given by id, in one image view and forwards short and long taps to a
 * listener. The image is set in setUiBeforShow from the id saved by the constructor, after
 * onCreateView has found the view.
 */
package cn.dorsarix.chat.qushe.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.dorsarix.chat.R;

import com.flyco.dialog.widget.base.BaseDialog;

public class ShowPhotoDialog  extends BaseDialog<ShowPhotoDialog> {
    private ImageView ivPhoto;
    private int mPhotoResourse;
    private OnClickListener mOnClickListener;

    public ShowPhotoDialog(Context context, int photoResource) {
        super(context);
        this.mPhotoResourse = photoResource;
    }

    public View getImageView(){
        return ivPhoto;
    }

    @Override
    public View onCreateView() {
        // mContext comes from BaseDialog, since this class stores no context of its own.
        View inflate = View.inflate(mContext, R.layout.layout_show_photo, null);
        ivPhoto = (ImageView) inflate.findViewById(R.id.iv_photo);
        return inflate;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void setUiBeforShow() {
        ivPhoto.setImageResource(mPhotoResourse);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onShortClick();
            }
        });
        // Returning true marks the long press as handled, so the short-click callback is not also
        // fired for it.
        ivPhoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mOnClickListener.onLongClick();
                return true;
            }
        });
    }

    public interface OnClickListener {
        void onShortClick();

        void onLongClick();
    }
}
