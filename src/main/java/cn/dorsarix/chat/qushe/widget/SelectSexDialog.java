/*
 * Offers a two-way choice between a woman row and a man row, each with an indicator image, and
 * forwards the tap to a listener. A tap marks the tapped row's image as selected and the other as
 * unselected before the callback runs. The dialog is not dismissed here.
 */
package cn.dorsarix.chat.qushe.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dorsarix.chat.R;

import com.flyco.dialog.widget.base.BaseDialog;

public class SelectSexDialog extends BaseDialog<SelectSexDialog> {
    private Context mContext;
    private LinearLayout ll_woman;
    private LinearLayout ll_man;
    private ImageView iv_woman;
    private ImageView iv_man;
    private OnClickListener mOnClickListener;

    public SelectSexDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.layout_select_sex_dialog, null);
        ll_woman = (LinearLayout) inflate.findViewById(R.id.ll_woman);
        ll_man = (LinearLayout) inflate.findViewById(R.id.ll_man);
        // The woman and man indicators are bound to the ids iv_top and iv_down, so renaming those
        // ids in the layout must be mirrored here.
        iv_woman = (ImageView) inflate.findViewById(R.id.iv_top);
        iv_man = (ImageView) inflate.findViewById(R.id.iv_down);
        return inflate;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * A listener must be set before the first tap, since both handlers call it unconditionally.
     */
    @Override
    public void setUiBeforShow() {
        ll_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_woman.setImageResource(R.mipmap.ic_qs_circle_select_meet);
                iv_man.setImageResource(R.mipmap.ic_qs_circle_unselect_meet);
                mOnClickListener.onWomanClick();
            }
        });

        ll_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_woman.setImageResource(R.mipmap.ic_qs_circle_unselect_meet);
                iv_man.setImageResource(R.mipmap.ic_qs_circle_select_meet);
                mOnClickListener.onManClick();
            }
        });
    }


    public interface OnClickListener {
        void onWomanClick();

        void onManClick();
    }
}
