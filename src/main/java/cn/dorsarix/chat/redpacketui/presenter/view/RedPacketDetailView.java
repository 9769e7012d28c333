/*
 * Delivers a LotteryDetailResult on success or an error code and message on failure.
 */
package cn.dorsarix.chat.redpacketui.presenter.view;

import cn.dorsarix.chat.redpacketui.model.LotteryDetailResult;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

public interface RedPacketDetailView extends RPNewBaseView {

    void onPacketDetailSuccess(LotteryDetailResult lotteryDetailResult);

    void onRequestFailure(int code, String errMsg);
}
