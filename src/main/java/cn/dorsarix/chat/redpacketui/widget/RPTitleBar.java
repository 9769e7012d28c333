package cn.dorsarix.chat.redpacketui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorsarix.chat.R;

/**
 * Wallet title bar: back on the left, title and subtitle in the middle, an image and a "more"
 * button on the right.
 */
public class RPTitleBar extends RelativeLayout {
    private final View leftLayout;
    private final ImageView leftImage;
    private final TextView titleView;
    private final TextView subTitleView;
    private final View rightImageLayout;
    private final View rightMoreLayout;

    /**
     * rp_widget_title_bar must contain all six ids. A missing one leaves a null field, and its
     * setter below would throw.
     */
    public RPTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.rp_widget_title_bar, this);
        leftLayout = findViewById(R.id.left_layout);
        leftImage = findViewById(R.id.left_image);
        titleView = findViewById(R.id.title);
        subTitleView = findViewById(R.id.sub_title);
        rightImageLayout = findViewById(R.id.right_image_layout);
        rightMoreLayout = findViewById(R.id.right_more_layout);
    }

    /**
     * The whole left area takes the click, not just the image.
     */
    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightImageLayoutClickListener(OnClickListener listener) {
        rightImageLayout.setOnClickListener(listener);
    }

    public void setRightMoreLayoutClickListener(OnClickListener listener) {
        rightMoreLayout.setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRightImageLayoutVisibility(int visibility) {
        rightImageLayout.setVisibility(visibility);
    }

    public void setRightMoreLayoutVisibility(int visibility) {
        rightMoreLayout.setVisibility(visibility);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }
}
