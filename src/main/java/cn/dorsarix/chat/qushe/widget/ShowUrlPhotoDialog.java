/*
 * Shows an image from a URL in one image view and forwards short and long taps to a listener.
 * During setup, the URL from the constructor is passed to GlideUtils.loadRoundAvatar along with
 * the ic_portrait resource. setPhoto can later load another URL with plain Glide and an error
 * drawable. The dialog reuses the bitmap dialog's layout.
 */
package cn.dorsarix.chat.qushe.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;

import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.base.BaseDialog;

public class ShowUrlPhotoDialog extends BaseDialog<ShowUrlPhotoDialog> {
    private Context mContext;
    private ImageView ivPhoto;
    private OnClickListener mOnClickListener;
    private String url;

    public ShowUrlPhotoDialog(Context context, String url) {
        super(context);
        this.url = url;
        this.mContext = context;
    }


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
     * The parameter shadows the url field, so the field keeps the constructor URL; only ivPhoto is
     * updated, and it must already exist.
     */
    public void setPhoto(String url) {
        Glide.with(mContext)
                .load(url)
                .error(R.drawable.ic_qs_circle_select_meet_drawable_xx)
                .into(ivPhoto);
    }

    @Override
    public void setUiBeforShow() {
        GlideUtils.loadRoundAvatar(getContext(), R.mipmap.ic_portrait, url, ivPhoto);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onShortClick();
            }
        });
        // Returns true so the long press is consumed and does not also count as a short click.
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
