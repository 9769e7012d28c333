/*
 * Posts a lottery request for a red-packet chat message and, on success, marks that message
 * locally with a new status before handing the returned amount to a FakeLotteryView. The server
 * identifies the message by messageUid, while the local update uses messageId. The local change
 * happens inside the success callback, so it depends on the view still being attached.
 */
package cn.dorsarix.chat.redpacketui.presenter;

import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.redpacketui.presenter.view.FakeLotteryView;
import cn.dorsarix.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class FakeLotteryPresenter extends NewBasePresenter<FakeLotteryView> {
    public void fakeLottery(Message message, String lotteryId, int conversationType) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryId", lotteryId);
        params.put("uid", ChatManager.Instance().getAccessuid());
        // The server-side message uid is sent here; the local database update further down uses
        // the separate messageId.
        params.put("messageUid", message.messageUid);
        params.put("conversationType", conversationType);

        OKHttpHelper.post("http://m.chat-service.example/api/fakeLottery", params, new SimpleCallback<Double>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    // A failure is shown to the user as a toast and is also reported to the view's
                    // generic failure handler.
                    getView().showToastMsg(msg);
                    getView().onRequestFailure(code, msg);
                }

            }

            @Override
            public void onUiSuccess(Double result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    // The message passed in must carry a RedPacketMessageContent, or this cast
                    // throws ClassCastException. Because the update sits inside the view guard, it
                    // is skipped if the screen closed before the reply came.
                    RedPacketMessageContent redPacketMessageContent = (RedPacketMessageContent) message.content;
                    // The content object is changed in place, so the caller's Message sees status
                    // 3 as well as the stored copy written by updateMessage.
                    redPacketMessageContent.statusType = 3;
                    ChatManager.Instance().updateMessage(message.messageId, redPacketMessageContent);
                    getView().hideLoading();
                    // The Double is turned into text with String.valueOf; for example, 2.0 becomes
                    // "2.0", not "2".
                    getView().onFakeLotterySuccess(String.valueOf(result));

                }
            }
        });

    }
}
