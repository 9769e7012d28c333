/*
 * Callbacks carrying a bank-card list, a StatusResult for a general request and for
 * onRechangeSuccess, and a withdrawal fee as text; card lookups fail through onBankCardFailure and
 * the rest through onRequestFailure.
 */
package cn.dorsarix.chat.redpacketui.presenter.view;

import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.model.QSBankCardBean;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

import java.util.List;

public interface QSBanKCardDetailView extends RPNewBaseView {
    void onBankCardSuccess(List<QSBankCardBean> qsBankcardResult);
    void onBankCardFailure(int code, String errMsg);
    void onRequestSuccess(StatusResult baseBean);
    void onRequestFailure(int code, String errMsg);
    void onRechangeSuccess(StatusResult baseBean);
    void onWithdrawFeeTextSuccess(String fee);
}
