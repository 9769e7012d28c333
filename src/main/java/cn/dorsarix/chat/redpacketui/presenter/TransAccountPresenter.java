/*
 * Handles a one-to-one money transfer through four steps: sending it, the receiver accepting it,
 * returning it after it expires, and querying its current status. Each method posts a small
 * parameter map to the transfer API and reports the outcome. On a 401 failure, receipt,
 * transferExpired and transferStatus disconnect the chat client and restart from SplashActivity in
 * a cleared task. transferToUser fills the caller's RedPacketMessageContent in place from the
 * server's reply. transferStatus reports to the given activity rather than the attached view, and
 * writes a changed status back into the locally stored message.
 */
package cn.dorsarix.chat.redpacketui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.redpacketui.model.LotteryCreateResult;
import cn.dorsarix.chat.redpacketui.model.LotteryStatusResult;
import cn.dorsarix.chat.redpacketui.presenter.view.TransAccountView;
import cn.dorsarix.chat.redpacketui.ui.activity.RPTransAccountActivity;
import cn.dorsarix.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransAccountPresenter extends NewBasePresenter<TransAccountView> {  // NewBasePresenter<TransAccountView>：基类

    /**
     * redPacketInfo.receiver is dereferenced without a null check, so it must be set. As with red
     * packets, money must parse as a double and the access uid as an integer, or the method throws
     * before posting.
     */
    public void transferToUser(RedPacketMessageContent redPacketInfo, String moneyCode, String target) {  // 参数（转账内容，转账密码，目标 可能是个群，也可能是个用户）

        if (getView() != null)  // View非空时显示进度旋转
            getView().showLoading();

        // For a transfer this list holds at most the single receiver's name.
        List<String> canOpenUsers = new ArrayList<>();  // 可领取该转账的用户名“canOpenUsers”
        if (!TextUtils.isEmpty(redPacketInfo.receiver.name))
            canOpenUsers.add(redPacketInfo.receiver.name);  // 接收人的用户名

        Map<String, Object> querys = new HashMap<>();  // 设置参数（uid, target, money, description(备注), moneyCode(转账密码), canOpenUser）
        querys.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        querys.put("target", target);
        querys.put("money", Double.valueOf(redPacketInfo.money));
        querys.put("description", redPacketInfo.greeting);
        querys.put("moneyCode", moneyCode);
        querys.put("canOpenUser", canOpenUsers);

        // 向远程服务器POST一条数据，内容为querys，回调对象（覆写onUISuccess和onUIFailure分别定义成功和失败的回调函数）
        OKHttpHelper.post("http://api.redpacket.example/api/transferToUserV110", querys, new SimpleCallback<LotteryCreateResult>() {  // 请求地址，参数，回调
            @Override
            public void onUiFailure(int code, String msg) {  // 参数：错误代码及说明
                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转
                getView().onTransFailed(code, msg);
            }

            @Override
            public void onUiSuccess(LotteryCreateResult result) {  // 成功执行该方法

                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转

                // The caller's content is updated in place with the server's values. Unlike red
                // packet creation, count is left as the caller set it.
                redPacketInfo.redpacketID = result.getLotteryId();  // 修改红包lotteryId（红包ID）
                redPacketInfo.money = String.valueOf(result.getMoney());  // 金额
                redPacketInfo.sender = ChatManager.Instance().getUserInfo(result.getSendIMUid(), false);  // 获取发送人信息
                redPacketInfo.greeting = result.getDescription();  // 描述
                redPacketInfo.creatTime = result.getCreateDate();  // 创建时间
                redPacketInfo.redpacketType = result.getType();  // 类型
                redPacketInfo.statusType = result.getStatus();  // 状态
                // Called after all fields are written, so the view can send the updated content as
                // the chat message.
                getView().onTransSuccess();
            }
        });
    }

    /**
     * The server replies with a Double, but only the success itself reaches the view; the value is
     * ignored.
     */
    public void receipt(Activity activity, long messageUid, String lotteryId) {  // 参数（消息所属的Activity，消息id，红包id）

        if (getView() != null)  // View非空时显示进度旋转
            getView().showLoading();

        Map<String, Object> querys = new HashMap<>();
        querys.put("lotteryId", lotteryId);
        querys.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));  // 获取自己的uid
        querys.put("messageUid", messageUid);

        // 向远程服务器POST一条数据，内容为querys，回调对象（覆写onUISuccess和onUIFailure分别定义成功和失败的回调函数）
        OKHttpHelper.post("http://api.redpacket.example/api/receipt", querys, new SimpleCallback<Double>() {  // 请求地址，参数，回调
            @Override
            public void onUiFailure(int code, String msg) {  // 参数：错误代码及说明

                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转
                getView().showToastMsg(msg);

                // Runs after the toast. FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK
                // removes every activity in the task before the splash screen starts, and finish
                // ends the current one, so back navigation cannot return to a screen that has no
                // session.
                if (code == 401) {  // 登录错误时重新登录
                    ChatManager.Instance().disconnect(true, true);
                    Intent intent = new Intent(activity, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }

            @Override
            public void onUiSuccess(Double money) {  // 成功执行该方法

                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转
                getView().onReceiptSuccess();
            }
        });
    }

    /**
     * Asks the server to refund an expired transfer, identified only by lotteryId.
     */
    public void transferExpired(Activity activity, String lotteryId) {  // 参数（消息所属的Activity，红包id）

        if (getView() != null)  // View非空时显示进度旋转
            getView().showLoading();

        Map<String, Object> querys = new HashMap<>();
        querys.put("lotteryId", lotteryId);

        // 向远程服务器POST一条数据，内容为querys，回调对象（覆写onUISuccess和onUIFailure分别定义成功和失败的回调函数）
        OKHttpHelper.post("http://api.redpacket.example/api/transferExpired", querys, new SimpleCallback<String>() {  // 请求地址，参数，回调
            @Override
            public void onUiFailure(int code, String msg) {  // 参数：错误代码及说明

                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转
                // A failure that carries code 200 is still reported as a refund, and no toast is
                // shown in that case; any other code shows the message instead.
                if (code == 200) {
                    getView().onTransRefundSuccess();  // 退款成功
                }else
                    getView().showToastMsg(msg);

                if (code == 401) {  // 登录错误时重新登录
                    ChatManager.Instance().disconnect(true, true);
                    Intent intent = new Intent(activity, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }

            @Override
            public void onUiSuccess(String message) {  // 成功执行该方法

                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转
                getView().onTransRefundSuccess();  // 退款成功
            }
        });
    }

    /**
     * Reports to the activity itself instead of getView, so the null and isFinishing checks use
     * the activity. message may be null; in that case only the status is passed on and no local
     * message is touched.
     */
    public void transferStatus(Message message, RPTransAccountActivity activity, String lotteryId) {

        if (activity != null)
            activity.showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("lotteryId", lotteryId);
        // 向远程服务器POST一条数据，内容为params，回调对象（覆写onUISuccess和onUIFailure分别定义成功和失败的回调函数）
        OKHttpHelper.post("http://api.redpacket.example/api/transferStatus", params, new SimpleCallback<LotteryStatusResult>() {  // 请求地址，参数，回调
            @Override
            public void onUiFailure(int code, String msg) {
                if (activity == null || activity.isFinishing())
                    return;
                activity.hideLoading();
                activity.showToastMsg(msg);
                if (code == 401) {
                    ChatManager.Instance().disconnect(true, true);
                    Intent intent = new Intent(activity, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }

            @Override
            public void onUiSuccess(LotteryStatusResult result) {

                if (activity == null || activity.isFinishing())
                    return;

                activity.hideLoading();
                if (message != null) {
                    // The cast requires the message content to be a RedPacketMessageContent; any
                    // other content throws ClassCastException.
                    RedPacketMessageContent redPacketMessageContent = (RedPacketMessageContent) message.content;
                    // The stored message is written only when the status differs. For example, a
                    // stored 0 against a server status of 1 updates the content and saves it by
                    // messageId, while equal values skip the write.
                    if (redPacketMessageContent.statusType != Integer.valueOf(result.getStatus())) {  // 状态变化时更新本地消息
                        redPacketMessageContent.statusType = Integer.valueOf(result.getStatus());
                        ChatManager.Instance().updateMessage(message.messageId, redPacketMessageContent);
                    }
                    // Copies the id from the local message into the result, so the activity
                    // receives the status and the red packet id together.
                    result.setRedpacketID(redPacketMessageContent.redpacketID);
                }
                activity.onTransferStatus(result);
            }
        });
    }

}
