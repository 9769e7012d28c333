/*
 * Lists the user's bank cards and runs the add and unbind flows through a payment-password screen.
 * initViewsAndEvents sets up the views, reads the stored token from "qs_config" preferences and
 * asks BankCardDetailPresenter for the card list. Results arrive through the BanKCardDetailView
 * callbacks this class implements. Those callbacks switch between the list and the empty layout,
 * or return to SplashActivity on status 401. Adding or deleting a card first opens
 * QSPaymentCodeActivity for a password, and onActivityResult uses the returned result code to
 * choose the presenter call. The account chosen for deletion and the password are kept in fields
 * between these steps.
 */
package cn.dorsarix.chat.qushe.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.adapter.QSBankCardListAdapter;
import cn.dorsarix.chat.redpacketui.model.BankCardInfo;
import cn.dorsarix.chat.redpacketui.model.QSBankCardBean;
import cn.dorsarix.chat.redpacketui.presenter.BankCardDetailPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.BanKCardDetailView;
import cn.dorsarix.chat.redpacketui.ui.activity.QSAddBankCardActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.QSPaymentCodeActivity;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseFragment;
import cn.dorsarix.chat.redpacketui.widget.BottomDialog;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

public class QSBankCardDetailFragment extends RPNewBaseFragment<BanKCardDetailView, BankCardDetailPresenter> implements BanKCardDetailView {
    private QSBankCardListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout ll_no_bank_card;
    private LinearLayout ll_bank_card;
    private RelativeLayout rl_add_bank_card;
    private RelativeLayout rl_add_bank_card2;
    private String qs_tokenId;
    /**
     * Ids of the delete and cancel buttons in dialog_delet_bank, passed to BottomDialog with that
     * layout. Only the delete id is acted on in the listener below.
     */
    private int[] deletid = new int[]{
            R.id.bt_delet_backcard, R.id.bt_cancel_delet};
    private String paymentcode = "";//交易密码
    /**
     * Set when delete is tapped and read after the password screen returns, so it must hold its
     * value until onActivityResult.
     */
    private String account = "";//保存需要解绑的银行卡号

    private void initRecyclerView(View view) {
        ll_no_bank_card = view.findViewById(R.id.ll_no_bank_card);
        ll_bank_card = view.findViewById(R.id.ll_bank_card);
        rl_add_bank_card2 = view.findViewById(R.id.rl_add_bank_card2);
        rl_add_bank_card = view.findViewById(R.id.rl_add_bank_card);
        mLayoutManager = new LinearLayoutManager(mContext);
        // Both add buttons start the same flow: the password screen with type 10 under request
        // code 1. QSAddBankCardActivity itself is started later, from onRequestSuccess.
        rl_add_bank_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), QSPaymentCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 10);//请求验证支付密码
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        rl_add_bank_card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), QSPaymentCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 10);//请求验证支付密码
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.bank_card_list);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new QSBankCardListAdapter(mContext);
        mAdapter.setcallBackListener(new QSBankCardListAdapter.callBack() {
            @Override
            public void deletclick(int position) {
                // A new dialog is built for each delete tap, and position is the tapped row of the
                // adapter.
                BottomDialog mBottomDialog = new BottomDialog(mContext,
                        R.layout.dialog_delet_bank, deletid);
                mBottomDialog.show();
                mBottomDialog.setOnBottomMenuItemClickListener(new BottomDialog.OnBottomMenuItemClickListener() {
                    @Override
                    public void onBottomMenuItemClick(BottomDialog dialog, View view) {
                        if (view.getId() == R.id.bt_delet_backcard) {
                            // The card's account is read from the adapter list at click time and
                            // kept in account. The password screen then opens with type 6, and
                            // onActivityResult's 666 branch uses both values.
                            account = mAdapter.mList.get(position).getAccount();
                            Intent intent = new Intent(mContext, QSPaymentCodeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 6);//解绑银行卡
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1);
                        }
                    }
                });
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        // The token is read after the adapter is attached. If none is stored, the list request is
        // sent with an empty token.
        SharedPreferences preferences = getContext().getSharedPreferences("qs_config", Context.MODE_PRIVATE);
        qs_tokenId = preferences.getString("tokenId", "");
        mPresenter.getQSBankCardDetail(qs_tokenId);
    }

    public static QSBankCardDetailFragment newInstance() {
        return new QSBankCardDetailFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.qs_bank_card_fragment;
    }

    @Override
    protected View getLoadingTargetView(View rootView) {
        return rootView.findViewById(R.id.target_layout);
    }

    @Override
    public BankCardDetailPresenter initPresenter() {
        return new BankCardDetailPresenter();
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        initRecyclerView(rootView);
    }

    @Override
    public void onBankCardSuccessQS(List<QSBankCardBean> bankCards) {
        // Switches to the list layout and replaces the adapter contents entirely, so a reload
        // after adding a card does not duplicate rows.
        ll_no_bank_card.setVisibility(View.GONE);
        ll_bank_card.setVisibility(View.VISIBLE);
        mAdapter.removeAll();
        mAdapter.addAll(bankCards);
    }

    @Override
    public void onBankCardSuccess(BankCardInfo success) {

    }

    @Override
    public void onBankCardFailure(int code, String desc) {
        // Status 66 is treated as "no cards" and shows the empty layout. Status 401 ends the
        // session: chat disconnects, SplashActivity starts in a fresh task (NEW_TASK together with
        // CLEAR_TASK drops the existing back stack), and the hosting activity finishes. Other
        // codes leave the screen unchanged.
        if (code == 66) {
            ll_no_bank_card.setVisibility(View.VISIBLE);
            ll_bank_card.setVisibility(View.GONE);
        } else if (code == 401) {
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onRechangeSuccess(StatusResult success) {

    }

    @Override
    public void onRechangeSuccessQS(FriendsCircleStatusResult success) {

    }

    @Override
    public void onRequstStringSuccess(String success) {

    }

    @Override
    public void onRequestSuccessQS(FriendsCircleStatusResult success) {

    }

    @Override
    public void onRequestSuccess(StatusResult success) {
        // Code 66 opens the add-card screen under request 668, and its return reloads the list.
        // Any other status is reported as a successful card deletion with a toast, and then the
        // hosting activity closes.
        if (success.getCode() == 66) {
            startActivityForResult(new Intent(getActivity(), QSAddBankCardActivity.class), 668);
        } else {
            Toast.makeText(mContext, "删除银行卡成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void onRequestFailure(int errorcode, String msg) {
        // Only 401 is handled, in the same way as in onBankCardFailure; other errors produce no
        // message.
        if (errorcode == 401) {
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is tested first: 666 carries the password for unbinding and 10 the password
        // for the add check. requestCode 668 is checked only when neither matches, which reloads
        // the list after the add-card screen closes.
        if (resultCode == 666) {//解绑银行卡
            paymentcode = data.getStringExtra("password");
            mAdapter.notifyDataSetChanged();
            // The unbind request is sent only with a six-character password. For example, "123456"
            // goes through, while "12345" is dropped without a message.
            if (paymentcode.length() == 6) {
                mPresenter.getRelieveBankCard(account, paymentcode);
            }
        } else if (resultCode == 10) {//验证交易密码
            paymentcode = data.getStringExtra("password");
            // The password is sent together with the token, so the add flow continues only after
            // this check.
            mPresenter.checkMoneyCodeQS(paymentcode,qs_tokenId);

        } else if (requestCode == 668) {
            mPresenter.getQSBankCardDetail(qs_tokenId);
        }
    }
}
