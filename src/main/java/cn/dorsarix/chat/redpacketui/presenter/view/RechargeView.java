/*
 * Delivers a BalanceResult on success or an error code and message on failure.
 */
package cn.dorsarix.chat.redpacketui.presenter.view;

import cn.dorsarix.chat.redpacketui.model.BalanceResult;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

public interface RechargeView extends RPNewBaseView {

    void getchargeSuccess(BalanceResult balanceResult);

    void getchargeFailure(int code, String errMsg);
}
