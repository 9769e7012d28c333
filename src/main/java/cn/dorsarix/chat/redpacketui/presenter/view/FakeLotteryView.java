/*
 * Callbacks that deliver an amount string on success or an error code and message on failure.
 */
package cn.dorsarix.chat.redpacketui.presenter.view;

import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

public interface FakeLotteryView extends RPNewBaseView {

    void onFakeLotterySuccess(String amount);
    void onRequestFailure(int code, String errMsg);
}
