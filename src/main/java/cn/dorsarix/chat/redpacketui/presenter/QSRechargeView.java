/*
 * Callbacks through which QSRechargePresenter hands a wallet lookup's parsed balance, or its error
 * code and message, back to the screen.
 */
package cn.dorsarix.chat.redpacketui.presenter;

import cn.dorsarix.chat.redpacketui.model.QSBalanceResult;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

public interface QSRechargeView extends RPNewBaseView{
    public  void  getchargeSuccess(QSBalanceResult balanceResult);
    public  void  getchargeFailure(int code, String msg);
}
