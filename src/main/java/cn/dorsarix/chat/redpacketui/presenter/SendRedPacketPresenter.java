/*
 * Creates a red packet on the server. On success it rewrites the caller's RedPacketMessageContent
 * in place with the server's values, then notifies the view. The caller owns the content object
 * and should read it after onLotteryCreateSuccess, since nothing is returned. Before the request
 * goes out, the chat client must be able to report a client id; if that call throws, the method
 * stops with a network error toast.
 */
package cn.dorsarix.chat.redpacketui.presenter;

import android.text.TextUtils;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.ChatManagerHolder;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.redpacketui.model.LotteryCreateResult;
import cn.dorsarix.chat.redpacketui.presenter.view.SendRedPacketView;
import cn.dorsarix.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendRedPacketPresenter extends NewBasePresenter<SendRedPacketView> {  // NewBasePresenter<SendRedPacketView>：基类

    private static final String TAG = "SendRedPacketPresenter";


    /**
     * redPacketInfo.money must parse as a double and the access uid as an integer. Otherwise
     * Double.valueOf or Integer.valueOf throws NumberFormatException before any request is sent.
     */
    public void lotteryCreate(RedPacketMessageContent redPacketInfo, String moneyCode, String target, int conversationType, int jumpPassword) {  // 参数（红包内容，转账密码，目标 可能是个群，也可能是个用户, 会话类型，跳过密码）

        if (getView() != null)  // View非空时显示进度旋转
            getView().showLoading();

        // Holds at most one entry; when there is no receiver or it has an empty name, the list is
        // sent empty.
        List<String> canOpenUsers = new ArrayList<>();  // 可领取该红包的用户名“canOpenUsers”
        if (redPacketInfo.receiver != null && !TextUtils.isEmpty(redPacketInfo.receiver.name))
            canOpenUsers.add(redPacketInfo.receiver.name);  // 接收人的用户名

        Map<String, Object> querys = new HashMap<>();  // 设置参数（money, number, uid, moneyCode(转账密码), type, canOpenUser, description(备注), target, conversationType, jumpPassword）
        // The money string becomes a number, e.g. "12.50" is sent as 12.5.
        querys.put("money", Double.valueOf(redPacketInfo.money));
        querys.put("number", redPacketInfo.count);
        querys.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));  // 自己的uid
        querys.put("moneyCode", moneyCode);
        // The type goes out as text, e.g. redpacketType 2 is sent as "2".
        querys.put("type", String.valueOf(redPacketInfo.redpacketType));
        querys.put("canOpenUser", canOpenUsers);
        querys.put("description", redPacketInfo.greeting);
        querys.put("target", target);
        querys.put("conversationType", conversationType);
        querys.put("jumpPassword", jumpPassword);

        try {  // 检查能否获取客户端ID
            // Called only to see whether it throws; the returned id is discarded.
            ChatManagerHolder.gChatManager.getClientId();
        } catch (Exception e){
            e.printStackTrace();
            getView().showToastMsg(R.string.net_error_hint);
            return;  // 获取失败，提示网络错误
        }

        // 向远程服务器POST一条数据，内容为querys，回调对象（覆写onUISuccess和onUIFailure分别定义成功和失败的回调函数）
        OKHttpHelper.post("http://api.redpacket.example/api/createLotteryV110", querys, new SimpleCallback<LotteryCreateResult>() {  // 请求地址，参数，回调
            @Override
            public void onUiFailure(int code, String msg) {  // 参数：错误代码及说明
                if (getView() == null)
                    return;
                getView().hideLoading();  // 隐藏进度旋转
                getView().onLotteryCreateFailed(code, msg);
            }
            @Override
            public void onUiSuccess(LotteryCreateResult result) {  // 成功执行该方法

                if (getView() != null)  // View非空时隐藏进度旋转
                    getView().hideLoading();

                // These assignments overwrite the caller's object, replacing the locally entered
                // values with what the server recorded.
                redPacketInfo.redpacketID = result.getLotteryId();  // 修改红包lotteryId（红包ID）
                // The amount is re-rendered from the server's number, e.g. 12.5 becomes "12.5"
                // even if the user typed "12.50".
                redPacketInfo.money = String.valueOf(result.getMoney());  // 红包金额
                redPacketInfo.count = result.getNumber();  // 红包个数
                redPacketInfo.sender = ChatManager.Instance().getUserInfo(result.getSendIMUid(), false);  // 获取发送人信息
                redPacketInfo.greeting = result.getDescription();  // 红包描述
                redPacketInfo.creatTime = result.getCreateDate();  // 创建时间
                redPacketInfo.redpacketType = result.getType();  // 红包类型
                redPacketInfo.statusType = result.getStatus();  // 红包状态

                // Called only after every field above is written, so the view sees the server's
                // values when it reads the content.
                if (getView() != null)
                    getView().onLotteryCreateSuccess();
            }
        });
    }

}
