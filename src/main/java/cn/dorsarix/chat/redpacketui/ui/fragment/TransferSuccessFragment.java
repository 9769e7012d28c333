/*
 * Shows a receipt_hint line with a display name and the amount from a RedPacketMessageContent.
 * Tapping the complete button returns that content to the host activity with RESULT_OK and
 * finishes it. Unlike the other two screens, it reads its arguments in onViewCreated rather than
 * onCreate. Until the view exists, mRedPacketInfo and mDisplayName keep their field defaults.
 */
package cn.dorsarix.chat.redpacketui.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.utils.MoneyUtil;
import cn.wildfirechat.message.RedPacketMessageContent;

public class TransferSuccessFragment extends Fragment {

    private static final String ARGS_RED_PACKET_INFO = "red_packet_info";
    private static final String ARGS_TRANS_DISPLAYNAME = "trans_display_name";

    @Bind(R.id.tv_receipt)
    TextView mTvReceipt;
    @Bind(R.id.tv_trans_amount)
    TextView mTvTransAmount;

    /**
     * These defaults stand until onViewCreated replaces them with the argument values.
     */
    private RedPacketMessageContent mRedPacketInfo = new RedPacketMessageContent();
    private String mDisplayName = "";

    public static TransferSuccessFragment newInstance(String displayName, RedPacketMessageContent redPacketInfo) {
        TransferSuccessFragment fragment = new TransferSuccessFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_TRANS_DISPLAYNAME, displayName);
        // The content travels as a Parcelable, so it is rebuilt from the bundle rather than shared
        // by reference once the arguments are restored.
        args.putParcelable(ARGS_RED_PACKET_INFO, redPacketInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_success, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // getString is called without a default here, so a missing key gives null rather than
            // "".
            mDisplayName = getArguments().getString(ARGS_TRANS_DISPLAYNAME);
            mRedPacketInfo = getArguments().getParcelable(ARGS_RED_PACKET_INFO);
        }
        mTvReceipt.setText(String.format(getString(R.string.receipt_hint), mDisplayName));
        // money from the message content is formatted by MoneyUtil before being placed into the
        // format_money template.
        mTvTransAmount.setText(String.format(getString(R.string.format_money), MoneyUtil.stringNumberFormat(mRedPacketInfo.money)));
    }

    @OnClick(R.id.btn_trans_complete) public void onViewClicked() {
        setResultAndFinish();
    }

    public void setResultAndFinish() {
        Activity activity = getActivity();
        Intent intent = new Intent();
        // The result Intent reuses the argument key, so the content is returned under the same
        // name it arrived with.
        intent.putExtra(ARGS_RED_PACKET_INFO, mRedPacketInfo);
        // setResult must come before finish for the result to reach the caller.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
