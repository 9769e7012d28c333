/*
 * Lists the bound cards, reloading them on every onResume so a card added in AddBankCardActivity
 * appears on return. Tapping a card opens a confirm dialog; confirming remembers that card's
 * account and asks PaymentCodeActivity for the password. A returned password is passed with the
 * remembered account to the presenter's unbind call, whose success toasts and reloads the list.
 * Failures are split: code 66 clears the list and shows the no-card text, code 401 logs out to the
 * splash screen, others are ignored.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.adapter.BankCardListAdapter;
import cn.dorsarix.chat.redpacketui.model.BankCardInfo;
import cn.dorsarix.chat.redpacketui.model.QSBankCardBean;
import cn.dorsarix.chat.redpacketui.presenter.BankCardDetailPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.BanKCardDetailView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.widget.CentreDialog;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

/**
 * Classic bank-card list: shows the bound cards, adds one (AddBankCardActivity), and unbinds one
 * after the payment password (PaymentCodeActivity type 6, result 666).
 */
public class BankCardDetailActivity extends RPBaseActivity implements BanKCardDetailView {
    /**
     * Button ids handed to CentreDialog for click callbacks; only the delete id acts here.
     */
    private final int[] deletid = new int[]{R.id.bt_delet_backcard, R.id.bt_cancel_delet};
    private BankCardDetailPresenter mPresenter;
    private BankCardListAdapter mAdapter;
    private TextView tvNoBankCard;
    /**
     * Carries the chosen card's account from the dialog tap to onActivityResult, across the
     * password screen.
     */
    private String account = "";

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_activity_bank_card;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("银行卡");
        titleBar.setLeftLayoutClickListener(v -> finish());
        tvNoBankCard = findViewById(R.id.tv_no_bank_card);
        // No result is awaited here; the onResume reload picks up a new card.
        findViewById(R.id.bt_add_bank_card).setOnClickListener(v -> startActivity(new Intent(this, AddBankCardActivity.class)));
        RecyclerView list = findViewById(R.id.bank_card_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BankCardListAdapter(this);
        mAdapter.setcallBackListener(position -> {
            CentreDialog dialog = new CentreDialog(this, R.layout.dialog_delet_bank, deletid);
            dialog.setOnCentreMenuItemClickListener((d, view) -> {
                if (view.getId() == R.id.bt_delet_backcard) {
                    // Read from the adapter's list at confirm time, using the position given by
                    // the adapter callback.
                    account = mAdapter.mList.get(position).getAccount();
                    Intent intent = new Intent(this, PaymentCodeActivity.class);
                    intent.putExtra("type", PaymentCodeActivity.UNBIND_BANKCARD_PAY_PWD);
                    // onActivityResult checks only the result code, not this request code.
                    startActivityForResult(intent, 1);
                }
            });
            dialog.show();
        });
        list.setAdapter(mAdapter);
        mPresenter = new BankCardDetailPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initViewsAndEvents and again on each return to this screen, so the list stays
        // current.
        mPresenter.getBankCardDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the password screen's RETURN_PAY_PWD_CODE triggers the unbind; a back press yields
        // another code and does nothing.
        if (resultCode == PaymentCodeActivity.RETURN_PAY_PWD_CODE && data != null) {
            mPresenter.getRelieveBankCard(account, data.getStringExtra("password"));
        }
    }

    @Override
    public void onBankCardSuccess(BankCardInfo bankCardInfo) {
        tvNoBankCard.setVisibility(View.GONE);
        // Clearing first makes a reload replace the rows instead of appending duplicates.
        mAdapter.removeAll();
        mAdapter.addAll(bankCardInfo);
    }

    /**
     * The view interface also carries QS callbacks; this screen uses none of them.
     */
    @Override
    public void onBankCardSuccessQS(List<QSBankCardBean> qsBankcardResult) {
    }

    @Override
    public void onBankCardFailure(int code, String errMsg) {
        // Code 66 is treated as the no-cards state rather than an error, so no toast or logout
        // follows.
        if (code == 66) {
            mAdapter.removeAll();
            tvNoBankCard.setVisibility(View.VISIBLE);
        } else {
            // Delegates, and onRequestFailure acts only on 401.
            onRequestFailure(code, errMsg);
        }
    }

    @Override
    public void onRequestSuccess(StatusResult baseBean) {
        showToastMsg("解绑银行卡成功");
        // Reloads so the unbound card disappears.
        mPresenter.getBankCardDetail();
    }

    @Override
    public void onRequestSuccessQS(FriendsCircleStatusResult baseBean) {
    }

    @Override
    public void onRequestFailure(int code, String errMsg) {
        if (code == 401) {
            // Code 401 disconnects and restarts at the splash screen; the clear-task flags drop
            // every activity so back cannot return here.
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRechangeSuccess(StatusResult baseBean) {
    }

    @Override
    public void onRechangeSuccessQS(FriendsCircleStatusResult baseBean) {
    }

    @Override
    public void onRequstStringSuccess(String msg) {
    }
}
