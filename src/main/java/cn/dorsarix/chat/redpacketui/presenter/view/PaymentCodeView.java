/*
 * Callbacks for a payment-code screen: a plain StatusResult success, two FriendsCircleStatusResult
 * successes for the add and update requests, the user's mobile number, a code-sent flag, and two
 * failure paths, one with a code and message and one with a bare message.
 */
package cn.dorsarix.chat.redpacketui.presenter.view;

import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

public interface PaymentCodeView extends RPNewBaseView {
    void RequestSuccess(StatusResult baseBean);
    void addMoneyCodeRequestSuccess(FriendsCircleStatusResult baseBean);
    void updatePaymentCodeRequestSuccess(FriendsCircleStatusResult baseBean);
    void onUserInfoSuccess(String mobileNumber);
    void showcodemsg(boolean ischeck);
    void onRequestFailure(int code, String errMsg);
    void showErrorMessage(String msg);
}
