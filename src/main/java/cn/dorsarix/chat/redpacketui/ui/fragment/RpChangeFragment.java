/*
 * Shows the wallet balance and routes its buttons to the recharge, withdraw, web recharge, bank
 * card, change log, red-packet record and real-name screens. RechargePresenter.getRechange runs on
 * every onResume, so the figure refreshes on return from any of those screens. getchargeSuccess
 * stores the formatted balance in money, which the withdraw button passes on, and decides whether
 * the real-name link shows. A failed query with code 401 signs the user out; other codes leave the
 * page as it was.
 */
package cn.dorsarix.chat.redpacketui.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.redpacketui.model.BalanceResult;
import cn.dorsarix.chat.redpacketui.presenter.RechargePresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.RechargeView;
import cn.dorsarix.chat.redpacketui.ui.activity.BankCardDetailActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPChangeDetailActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPRedPacketRecordActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPWithDrawActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RealIdCardVerifyActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RpRechargeActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.WebReChargeActivity;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseFragment;
import cn.wildfirechat.remote.ChatManager;

/**
 * Classic wallet page: the balance (reloaded each time the page shows), recharge by card or on the
 * web page, withdraw, bank cards, change log, red-packet records and the real-name check.
 */
public class RpChangeFragment extends RPNewBaseFragment<RechargeView, RechargePresenter> implements RechargeView {
    /**
     * Passed to WebReChargeActivity as the "dataStr" extra.
     */
    public static final String WEB_RECHARGE_URL = "https://m.payment-service.example/pay/recharge.html";
    private TextView tvMoney;
    private TextView tvVerify;
    /**
     * The last balance as shown text; "0.00" until the first query answers, and that is what
     * withdraw receives if tapped before then.
     */
    private String money = "0.00";

    public static RpChangeFragment newInstance() {
        return new RpChangeFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_fragment_change;
    }

    @Override
    protected View getLoadingTargetView(View rootView) {
        return rootView.findViewById(R.id.target_layout);
    }

    @Override
    public RechargePresenter initPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        tvMoney = rootView.findViewById(R.id.tv_change_money);
        tvVerify = rootView.findViewById(R.id.tv_verify);
        // When the check returns, the balance reload in onResume decides whether tvVerify stays
        // visible.
        tvVerify.setOnClickListener(v -> startActivityForResult(new Intent(mContext, RealIdCardVerifyActivity.class), 666));
        rootView.findViewById(R.id.bt_recharge).setOnClickListener(v -> startActivity(new Intent(mContext, RpRechargeActivity.class)));
        rootView.findViewById(R.id.bt_withdraw).setOnClickListener(v ->
                startActivity(new Intent(mContext, RPWithDrawActivity.class).putExtra("money", money)));
        rootView.findViewById(R.id.bt_web_recharge).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebReChargeActivity.class);
            intent.putExtra("dataStr", WEB_RECHARGE_URL);
            intent.putExtra("flag", "RpChangeFragment");
            intent.putExtra("title", "网银充值");
            // Request code 200; only result code 200 for it gives the success toast.
            startActivityForResult(intent, 200);
        });
        rootView.findViewById(R.id.tv_bank_card).setOnClickListener(v -> startActivity(new Intent(mContext, BankCardDetailActivity.class)));
        rootView.findViewById(R.id.tv_change_detail).setOnClickListener(v -> startActivity(new Intent(mContext, RPChangeDetailActivity.class)));
        rootView.findViewById(R.id.tv_packet_record).setOnClickListener(v -> startActivity(new Intent(mContext, RPRedPacketRecordActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every showing of the page, including the first one after onViewCreated.
        mPresenter.getRechange();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 200.
        if (requestCode == 200 && resultCode == 200) {
            showToastMsg("充值成功");
        }
    }

    @Override
    public void getchargeSuccess(BalanceResult balanceResult) {
        // Two decimals: a null amount shows as 0.00, and 12.5 as 12.50.
        money = String.format("%.2f", balanceResult.getAmount() == null ? 0d : balanceResult.getAmount());
        tvMoney.setText(money);
        // A null flag counts as not verified, so the check link shows.
        boolean verified = Boolean.TRUE.equals(balanceResult.getIdentityVerify());
        tvVerify.setVisibility(verified ? View.GONE : View.VISIBLE);
        // The marker is written on each answer that is not verified.
        if (!verified) {
            // AddBankCardActivity reads this marker and sends the user to the real-name check first.
            mContext.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                    .putString("RealId_Card_Verify_Name", "no_Verify").apply();
        }
    }

    @Override
    public void getchargeFailure(int code, String errMsg) {
        // Only 401 is acted on: the chat connection is dropped, SplashActivity opens in a cleared
        // task and the host activity finishes.
        if (code == 401) {
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(mContext, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }
}
