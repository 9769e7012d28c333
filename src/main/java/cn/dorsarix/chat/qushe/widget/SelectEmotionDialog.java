/*
 * Lets the user pick one of three statuses, each shown as a row with an indicator image, and
 * reports the choice to a listener. Tapping a row swaps that row's image to the selected icon and
 * the other two to the unselected icon, so at most one row shows as selected after any tap. The
 * matching listener method is then called. The dialog stays open after a choice; closing it is up
 * to the caller.
 */
package cn.dorsarix.chat.qushe.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dorsarix.chat.R;

import com.flyco.dialog.widget.base.BaseDialog;

public class SelectEmotionDialog extends BaseDialog<SelectEmotionDialog> {
    private LinearLayout ll_single;
    private LinearLayout ll_divorced;
    private LinearLayout ll_loving;
    private ImageView iv_single;
    private ImageView iv_divorced;
    private ImageView iv_loving;
    private OnClickListener mOnClickListener;

    public SelectEmotionDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // mContext is not declared in this class, so this uses the field inherited from
        // BaseDialog.
        View inflate = View.inflate(mContext, R.layout.layout_select_emotion_dialog, null);
        ll_single = (LinearLayout) inflate.findViewById(R.id.ll_single);
        ll_divorced = (LinearLayout) inflate.findViewById(R.id.ll_divorced);
        ll_loving = (LinearLayout) inflate.findViewById(R.id.ll_loving);
        iv_single = (ImageView) inflate.findViewById(R.id.iv_single);
        iv_divorced = (ImageView) inflate.findViewById(R.id.iv_divorced);
        iv_loving = (ImageView) inflate.findViewById(R.id.iv_loving);
        return inflate;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Each handler sets all three images, not only the tapped one, and that is what clears the
     * previous choice. Before the first tap, the images show whatever the layout sets. A listener
     * must be registered before any tap.
     */
    @Override
    public void setUiBeforShow() {
        ll_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_single.setImageResource(R.mipmap.ic_qs_circle_select_meet);
                iv_divorced.setImageResource(R.mipmap.ic_qs_circle_unselect_meet);
                iv_loving.setImageResource(R.mipmap.ic_qs_circle_unselect_meet);
                mOnClickListener.onSingleClick();
            }
        });

        ll_divorced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_single.setImageResource(R.mipmap.ic_qs_circle_unselect_meet);
                iv_divorced.setImageResource(R.mipmap.ic_qs_circle_select_meet);
                iv_loving.setImageResource(R.mipmap.ic_qs_circle_unselect_meet);
                mOnClickListener.onDivorcedClick();
            }
        });

        ll_loving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_single.setImageResource(R.mipmap.ic_qs_circle_unselect_meet);
                iv_divorced.setImageResource(R.mipmap.ic_qs_circle_unselect_meet);
                iv_loving.setImageResource(R.mipmap.ic_qs_circle_select_meet);
                mOnClickListener.onLovingClick();
            }
        });
    }

    /**
     * Exactly one method fires per tap, matching the tapped row; no method reports a deselection.
     */
    public interface OnClickListener {
        void onSingleClick();

        void onLovingClick();

        void onDivorcedClick();
    }
}
