/*
 * Callbacks for a bank-card detail screen covering a card lookup, a general request and the
 * onRechange pair, each with a plain and a QS result form. Card lookups have their own failure
 * callback, while the other requests share onRequestFailure; onRequstStringSuccess delivers a bare
 * message string.
 */
package cn.dorsarix.chat.redpacketui.presenter.view;

import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.model.BankCardInfo;
import cn.dorsarix.chat.redpacketui.model.QSBankCardBean;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

import java.util.List;

public interface BanKCardDetailView extends RPNewBaseView {
    void onBankCardSuccess(BankCardInfo bankCardInfo);
    /**
     * QS forms deliver a list of QSBankCardBean or a FriendsCircleStatusResult where the plain
     * forms take BankCardInfo or StatusResult.
     */
    void onBankCardSuccessQS(List<QSBankCardBean> qsBankcardResult);
    void onBankCardFailure(int code, String errMsg);
    void onRequestSuccess(StatusResult baseBean);
    void onRequestSuccessQS(FriendsCircleStatusResult baseBean);
    void onRequestFailure(int code, String errMsg);
    void onRechangeSuccess(StatusResult baseBean);
    void onRechangeSuccessQS(FriendsCircleStatusResult baseBean);
    void onRequstStringSuccess(String msg);
}
