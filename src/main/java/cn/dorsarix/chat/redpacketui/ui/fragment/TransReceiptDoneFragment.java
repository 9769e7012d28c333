/*
 * Shows the receipt of a completed transfer. newInstance packs the sender id, nick name, both
 * times, the amount and the id into the argument bundle, and onCreate copies them back into
 * fields. onCreateView inflates and binds the layout, and onViewCreated fills the text views. The
 * heading depends on whether the sender id equals the current chat user's id. Tapping the balance
 * check opens RPChangeActivity and finishes the host activity.
 */
package cn.dorsarix.chat.redpacketui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.dorsarix.chat.redpacketui.ui.activity.RPChangeActivity;
import cn.dorsarix.chat.redpacketui.utils.MoneyUtil;
import cn.wildfirechat.remote.ChatManager;

public class TransReceiptDoneFragment extends Fragment {

    /**
     * These are bundle keys shared by newInstance and onCreate. A change on one side must be
     * matched on the other, or the value reads back as the empty default.
     */
    private static final String EXTRA_RP_RECEIPT_TIME = "rp_receipt_time";
    private static final String EXTRA_RP_NAME = "nickName";
    private static final String EXTRA_RP_SEND_UID = "senderuid";
    private static final String EXTRA_RP_AMOUNT = "rp_amount";
    private static final String EXTRA_RP_TRANS_TIME = "rp_trans_time";
    private static final String EXTRA_RP_ID = "rp_redpacket_id";

    @Bind(R.id.tv_trans_amount)
    TextView mTvTransAmount;
    @Bind(R.id.tv_trans_time)
    TextView mTvTransTime;
    @Bind(R.id.tv_receipt_time)
    TextView mTvReceiptTime;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_transaction_number)
    TextView mTvTransID;


    /**
     * These fields are filled in onCreate. They stay null if the fragment has no arguments bundle
     * at all.
     */
    private String nickName;
    private String senderUid;
    private String money;
    private String recieveTime;
    private String createDate;
    private String redpacketID;


    /**
     * Arguments go in a Bundle rather than constructor fields so the framework can recreate the
     * fragment with the same data. recieveTime goes under the receipt-time key and createDate
     * under the trans-time key.
     */
    public static TransReceiptDoneFragment newInstance(String senderUid, String nickName, String recieveTime, String money, String createDate, String redpacketID) {
        TransReceiptDoneFragment fragment = new TransReceiptDoneFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_RP_RECEIPT_TIME, recieveTime);
        args.putString(EXTRA_RP_NAME, nickName);
        args.putString(EXTRA_RP_SEND_UID, senderUid);
        args.putString(EXTRA_RP_AMOUNT, money);
        args.putString(EXTRA_RP_TRANS_TIME, createDate);
        args.putString(EXTRA_RP_ID, redpacketID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString with a default returns "" both when the key is missing and when it holds
            // null, so a null passed to newInstance also arrives here as "".
            recieveTime = getArguments().getString(EXTRA_RP_RECEIPT_TIME, "");
            nickName = getArguments().getString(EXTRA_RP_NAME, "");
            senderUid = getArguments().getString(EXTRA_RP_SEND_UID, "");
            money = getArguments().getString(EXTRA_RP_AMOUNT, "");
            createDate = getArguments().getString(EXTRA_RP_TRANS_TIME, "");
            redpacketID = getArguments().getString(EXTRA_RP_ID, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trans_receipt_done, container, false);
        // Binding must happen here, before onViewCreated reads the text views; until then the
        // fields are null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not hold the destroyed views; reading
        // them after this gives null.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_check_balances)
    public void onViewClicked() {
        // Starts the change screen and then finishes the hosting activity, so going back does not
        // return to this receipt.
        startActivity(new Intent(getActivity(), RPChangeActivity.class));
        getActivity().finish();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The amount string passes through MoneyUtil.stringNumberFormat before being placed into
        // the format_money template.
        mTvTransAmount.setText(String.format(getString(R.string.format_money), MoneyUtil.stringNumberFormat(money)));
        // isEmpty keeps an empty id from matching. When senderUid equals the logged-in user's id,
        // the heading is receipt_done filled with nickName. Otherwise it is the sender's display
        // name from ChatManager followed by a fixed literal suffix. For example, senderUid ""
        // takes the else branch, and the lookup is made with an empty id.
        if (!TextUtils.isEmpty(senderUid) && senderUid.equals(ChatManager.Instance().getUserId())) {
            tv_name.setText(String.format(getString(R.string.receipt_done), nickName));
        } else {
            tv_name.setText(ChatManager.Instance().getUserDisplayName(senderUid) + "的转账 已收款");
        }
        // Each of the remaining values goes through its own string template. An empty value from
        // onCreate leaves that template's slot empty.
        mTvTransTime.setText(String.format(getString(R.string.transfer_time), createDate));
        mTvReceiptTime.setText(String.format(getString(R.string.recieve_time), recieveTime));
        mTvTransID.setText(String.format(getString(R.string.transfer_id), redpacketID));

    }
}
