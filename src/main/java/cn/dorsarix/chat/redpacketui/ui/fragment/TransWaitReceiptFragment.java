/*
 * Shows a transfer's amount and time, a receipt_hint line with a nick name, and an optional button
 * that ends the host activity with the TRANSFER_ACCOUNTS_REMIND result code. newInstance stores
 * the values in the argument bundle, and onCreate reads them into fields. onCreateView binds the
 * layout, and onViewCreated fills it. The hideview flag decides whether the button stays visible.
 */
package cn.dorsarix.chat.redpacketui.ui.fragment;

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

public class TransWaitReceiptFragment extends Fragment {

    /**
     * These bundle keys are written in newInstance and read in onCreate, so both sides must use
     * the same constant.
     */
    private static final String EXTRA_RP_HIDEVIEW = "rp_hide_view";
    private static final String EXTRA_RP_NICKNAME = "rp_nick_name";
    private static final String EXTRA_RP_AMOUNT = "rp_amount";
    private static final String EXTRA_RP_TRANS_TIME = "rp_trans_time";

    /**
     * This value is passed as the result code to the host activity, so whatever reads that result
     * must compare against this same value.
     */
    public static final int TRANSFER_ACCOUNTS_REMIND = 667;

    @Bind(R.id.tv_receipt_info)
    TextView mTvReceiptInfo;
    @Bind(R.id.tv_trans_amount)
    TextView mTvTransAmount;
    @Bind(R.id.tv_trans_time)
    TextView mTvTransTime;
    @Bind(R.id.tv_immediate_refund)
    TextView tv_immediate_refund;

    /**
     * Defaults to false, so the button stays visible when the fragment has no arguments.
     */
    private boolean hideview = false;
    private String nickName;
    private String money, transTime;

    public static TransWaitReceiptFragment newInstance(boolean hideview, String nickName, String money, String transTime) {
        TransWaitReceiptFragment fragment = new TransWaitReceiptFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_RP_HIDEVIEW, hideview);
        args.putString(EXTRA_RP_NICKNAME, nickName);
        args.putString(EXTRA_RP_AMOUNT, money);
        args.putString(EXTRA_RP_TRANS_TIME, transTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key reads as false, which again leaves the button shown.
            hideview = getArguments().getBoolean(EXTRA_RP_HIDEVIEW, false);
            nickName = getArguments().getString(EXTRA_RP_NICKNAME, "");
            money = getArguments().getString(EXTRA_RP_AMOUNT, "");
            transTime = getArguments().getString(EXTRA_RP_TRANS_TIME, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trans_wait_receipt, container, false);
        // Binding here makes the fields non-null before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_immediate_refund) public void onViewClicked() {
        // The result is set before finish so it is delivered when the activity closes. Only the
        // custom code is returned, with no Intent data and not RESULT_OK.
        getActivity().setResult(TRANSFER_ACCOUNTS_REMIND);
        getActivity().finish();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // GONE removes the button from the layout rather than leaving blank space. When hideview
        // is false, the inflated visibility is left as it is.
        if (hideview) {
            tv_immediate_refund.setVisibility(View.GONE);
        }
        mTvReceiptInfo.setText(String.format(getString(R.string.receipt_hint), nickName));
        // The amount string is formatted by MoneyUtil before being placed into the format_money
        // template.
        mTvTransAmount.setText(String.format(getString(R.string.format_money), MoneyUtil.stringNumberFormat(money)));
        mTvTransTime.setText(String.format(getString(R.string.transfer_time), transTime));
    }
}
