/*
 * Displays a given bitmap in a single image view and reports short and long taps to a listener.
 * The constructor's bitmap is put on the view in setUiBeforShow. Later, setPhoto can replace it
 * with a Glide load from a URL, which falls back to an error drawable if the load fails.
 */
package cn.dorsarix.chat.qushe.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.dorsarix.chat.R;

import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.base.BaseDialog;

public class ShowBitmapPhotoDialog extends BaseDialog<ShowBitmapPhotoDialog> {
    private Context mContext;
    private ImageView ivPhoto;
    private OnClickListener mOnClickListener;
    private Bitmap mBitmap;

    public ShowBitmapPhotoDialog(Context context, Bitmap bitmap) {
        super(context);
        this.mBitmap = bitmap;
        this.mContext = context;
    }


    /**
     * Null until onCreateView has run.
     */
    public View getImageView() {
        return ivPhoto;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.layout_show_photo_bitmap, null);
        ivPhoto = (ImageView) inflate.findViewById(R.id.iv_photo);
        return inflate;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Needs ivPhoto, so this is only valid after onCreateView.
     */
    public void setPhoto(String url) {
        Glide.with(mContext)
                .load(url)
                .error(R.drawable.ic_qs_circle_select_meet_drawable_xx)
                .into(ivPhoto);
    }

    @Override
    public void setUiBeforShow() {
        ivPhoto.setImageBitmap(mBitmap);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onShortClick();
            }
        });
        // Returning true consumes the long press, so a long press does not also trigger the
        // short-click handler.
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
