/*
 * Delivers the bonus and lottery record sets and the user's name and portrait through separate
 * callbacks, with one failure callback shared by all of them.
 */
package cn.dorsarix.chat.redpacketui.presenter.view;

import cn.dorsarix.chat.redpacketui.model.MyBonusInfo;
import cn.dorsarix.chat.redpacketui.model.MyLotteryInfo;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

public interface RedPacketRecordView extends RPNewBaseView {

    void onMyBonusInfos(MyBonusInfo myBonusInfos);

    void onMyLotteryInfos(MyLotteryInfo myLotteryInfos);

    void onRequestFailure(int code, String errMsg);

    void onUserInfoSuccess(String username,String portrait);
}
