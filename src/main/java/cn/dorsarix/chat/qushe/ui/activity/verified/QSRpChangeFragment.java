/*
 * Drives the wallet screen through QSRechargePresenter. initViewsAndEvents sets the host's title
 * and wires each entry to its activity. onResume asks the presenter for the balance with the
 * stored QS token, and the presenter answers through getchargeSuccess or getchargeFailure. A
 * success shows the balance and hides the verification entry once the user counts as verified,
 * saving that flag in preferences. A 401 failure disconnects and restarts at the splash screen.
 */
package cn.dorsarix.chat.qushe.ui.activity.verified;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.qushe.ui.activity.QSBankCardDetailActivity;
import cn.dorsarix.chat.qushe.ui.activity.QSRPChangeDetailActivity;
import cn.dorsarix.chat.qushe.ui.activity.QSRealIdCardVerifyActivity;
import cn.dorsarix.chat.qushe.ui.activity.QSRpRechargeActivity;
import cn.dorsarix.chat.redpacketui.model.QSBalanceResult;
import cn.dorsarix.chat.redpacketui.presenter.QSRechargePresenter;
import cn.dorsarix.chat.redpacketui.presenter.QSRechargeView;
import cn.dorsarix.chat.redpacketui.ui.activity.QSForgetPaymentCodeActivity;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseFragment;
import cn.wildfirechat.remote.ChatManager;

/**
 * QS wallet page: the balance (reloaded each time the page shows), recharge, bank cards, change
 * log, the real-name check and the forgotten payment PIN.
 */
public class QSRpChangeFragment extends RPNewBaseFragment<QSRechargeView, QSRechargePresenter> implements QSRechargeView {
    private TextView tvMoney;
    private TextView tvVerify;

    public static QSRpChangeFragment newInstance() {
        return new QSRpChangeFragment();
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
    public QSRechargePresenter initPresenter() {
        return new QSRechargePresenter();
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        // Casts the host without a check, so this fragment may only be attached to a
        // QSRPChangeActivity.
        QSRPChangeActivity host = (QSRPChangeActivity) getActivity();
        host.setTitleBarStyle(true);
        host.setTitleText(getString(R.string.title_small_change));
        tvMoney = rootView.findViewById(R.id.tv_change_money);
        tvVerify = rootView.findViewById(R.id.tv_verify);
        tvVerify.setOnClickListener(v -> startActivity(new Intent(mContext, QSRealIdCardVerifyActivity.class)));
        rootView.findViewById(R.id.bt_recharge).setOnClickListener(v -> startActivity(new Intent(mContext, QSRpRechargeActivity.class)));
        rootView.findViewById(R.id.tv_bank_card).setOnClickListener(v -> startActivity(new Intent(mContext, QSBankCardDetailActivity.class)));
        rootView.findViewById(R.id.tv_change_detail).setOnClickListener(v -> startActivity(new Intent(mContext, QSRPChangeDetailActivity.class)));
        // Hides withdraw, web recharge and packet record here and forces the forgot-PIN entry
        // visible, whatever the layout's defaults are.
        rootView.findViewById(R.id.bt_withdraw).setVisibility(View.GONE);
        rootView.findViewById(R.id.bt_web_recharge).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_packet_record).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_forget_pay_pwd).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.tv_forget_pay_pwd).setOnClickListener(v -> startActivity(new Intent(mContext, QSForgetPaymentCodeActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the balance after the user returns from recharge or other
        // pages. An empty token is sent if none was saved.
        mPresenter.getRechange(mContext.getSharedPreferences("qs_config", Context.MODE_PRIVATE).getString("tokenId", ""));
    }

    @Override
    public void getchargeSuccess(QSBalanceResult balanceResult) {
        // A null amount shows as 0.00, and any other amount shows with two decimals, so 7.5
        // becomes "7.50". The format uses the default locale, so the decimal separator can vary.
        tvMoney.setText(String.format("%.2f", balanceResult.getAmount() == null ? 0d : balanceResult.getAmount()));
        SharedPreferences sp = mContext.getSharedPreferences("qs_config", Context.MODE_PRIVATE);
        // Either the server's flag or the saved preference makes the user count as verified.
        // getIdentityVerify may return null, and Boolean.TRUE.equals treats null as false.
        boolean verified = Boolean.TRUE.equals(balanceResult.getIdentityVerify()) || sp.getBoolean("is_verified_by_real_name", false);
        tvVerify.setVisibility(verified ? View.GONE : View.VISIBLE);
        if (verified) {
            // Once saved, this flag keeps the entry hidden on later loads even if the server no
            // longer reports true.
            sp.edit().putBoolean("is_verified_by_real_name", true).apply();
        }
    }

    @Override
    public void getchargeFailure(int code, String msg) {
        // Only code 401 is handled. Any other failure changes nothing on screen.
        if (code == 401) {
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(mContext, SplashActivity.class);
            // Clearing the task removes the wallet and every screen beneath it, so Back cannot
            // return to the disconnected session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }
}
