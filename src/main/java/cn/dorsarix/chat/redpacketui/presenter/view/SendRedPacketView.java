/*
 * Reports creation success with no data, or failure with an error code and message.
 */
package cn.dorsarix.chat.redpacketui.presenter.view;

import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

public interface SendRedPacketView extends RPNewBaseView {

    void onLotteryCreateSuccess();

    void onLotteryCreateFailed(int code, String errMsg);
}
