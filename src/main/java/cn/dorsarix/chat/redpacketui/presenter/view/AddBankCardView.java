/*
 * Callbacks through which a presenter reports bank-card lookup results, bind outcomes,
 * verification-code sending and request failures to a screen; AddBankCardActivity implements it
 * and attaches itself to BindBankCardPresenter.
 */
package cn.dorsarix.chat.redpacketui.presenter.view;

import cn.dorsarix.chat.redpacketui.model.BankCardInfo;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

public interface AddBankCardView extends RPNewBaseView {

    void applyBankCardSuccess(BankCardInfo bankCardInfo);

    void bindBankCardSuccess(int applyBankCardSuccess, String msg);

    /**
     * The flag tells whether the verification code was sent; AddBankCardActivity toasts success on
     * true and failure on false.
     */
    void showcodemsg(boolean b);

    void onRequestFailure(int code, String errMsg);
}
