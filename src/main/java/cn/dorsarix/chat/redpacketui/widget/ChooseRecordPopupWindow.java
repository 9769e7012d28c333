/*
 * Builds a wrap-sized, focusable popup from rp_choose_record_popup_layout with two text items,
 * send and received. Both items report clicks to the one listener the caller passes in, so that
 * listener has to tell them apart itself.
 */
package cn.dorsarix.chat.redpacketui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorsarix.chat.R;

public class ChooseRecordPopupWindow extends PopupWindow {

    public ChooseRecordPopupWindow(Context context, View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.rp_choose_record_popup_layout, null);
        TextView mTvChooseSend = (TextView)contentView.findViewById(R.id.tv_choose_send);
        TextView mTvChooseReceived = (TextView)contentView.findViewById(R.id.tv_choose_received);

        mTvChooseSend.setOnClickListener(listener);
        mTvChooseReceived.setOnClickListener(listener);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, together with the background drawable set next, lets the popup take key input
        // and close on Back or an outside touch. The colour is an almost fully transparent white.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x0bffffff));
    }
}
