/*
 * Verifies the user's payment password against two different services, and turns on or off the
 * option to skip the password. In both check methods, a reply from the server is converted into a
 * StatusResult and passed to onRequestSuccess, with the code telling whether the password matched;
 * transport or server errors go to onRequestFailure instead. SetJumpPassword sends the current
 * user's name, parsed as an integer id, together with the flag, and forwards the server's
 * StatusResult unchanged.
 */
package cn.dorsarix.chat.redpacketui.presenter;

import cn.dorsarix.chat.kit.ChatManagerHolder;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.model.CheckMoneyCodeResult;
import cn.dorsarix.chat.redpacketui.presenter.view.SetJumpPasswordView;
import cn.dorsarix.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class SetJumpPasswordPresenter extends NewBasePresenter<SetJumpPasswordView> {  // NewBasePresenter<SetJumpPasswordView>：基类
    /**
     * The password is sent as given under the key moneyCode, with no local validation.
     */
    public void checkMoneyCode(String password) {
        if (getView() != null)  // View非空时显示进度旋转
            getView().showLoading();

        Map<String, Object> querys = new HashMap<>();  // 设置参数（支付密码）
        querys.put("moneyCode", password);

        // 向服务器传值，内容为querys，回调对象（覆写onUISuccess和onUIFailure分别定义成功和失败的回调函数）
        OKHttpHelper.post("http://api.redpacket.example/api/user/checkMoneyCode", querys, new SimpleCallback<CheckMoneyCodeResult>() {  // 请求地址，参数，回调
            @Override
            public void onUiFailure(int code, String msg) {  // 参数：错误代码及说明
                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转
                getView().showToastMsg(msg);  // 弹吐丝提醒（提示错误信息）
                getView().onRequestFailure(code, msg);

            }
            @Override
            public void onUiSuccess(CheckMoneyCodeResult checkMoneyCodeResult) {  // 成功执行该方法
                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转

                StatusResult result = new StatusResult();
                // Both a match and a mismatch reach onRequestSuccess, so the view must branch on
                // the code: 66 means a match and 1 a mismatch. A mismatch also shows a toast here.
                if (checkMoneyCodeResult.isResult())
                    result.setCode(66);// 支付密码正确
                else {
                    getView().showToastMsg("支付密码错误");
                    result.setCode(1);
                }
                result.setMsg("支付密码正确");
                getView().onRequestSuccess(result);
            }
        });
    }
    /**
     * Follows the same flow as checkMoneyCode, but posts through postFriendsCircle to a second
     * service. It also sends the caller's json argument as tokenId, and reads isSuccess instead of
     * isResult.
     */
    public void checkMoneyCodeQS(String password,String json) {
        if (getView() != null)  // View非空时显示进度旋转
            getView().showLoading();

        Map<String, Object> querys = new HashMap<>();  // 设置参数（支付密码）
        querys.put("tokenId", json);//Token
        querys.put("moneyCode", password);

        // 向服务器传值，内容为querys，回调对象（覆写onUISuccess和onUIFailure分别定义成功和失败的回调函数）
        OKHttpHelper.postFriendsCircle("https://circle.redpacket.example/api/account/checkMoneyCode", querys, new SimpleCallback<FriendsCircleStatusResult>() {  // 请求地址，参数，回调
            @Override
            public void onUiFailure(int code, String msg) {  // 参数：错误代码及说明
                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转
                getView().showToastMsg(msg);  // 弹吐丝提醒（提示错误信息）
                getView().onRequestFailure(code, msg);

            }
            @Override
            public void onUiSuccess(FriendsCircleStatusResult checkMoneyCodeResult) {  // 成功执行该方法
                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转

                StatusResult result = new StatusResult();
                // Uses the same code mapping as checkMoneyCode (66 or 1), so the view can handle
                // both check methods the same way.
                if (checkMoneyCodeResult.isSuccess())
                    result.setCode(66);// 支付密码正确
                else {
                    getView().showToastMsg("支付密码错误");
                    result.setCode(1);
                }
                result.setMsg("支付密码正确");
                getView().onRequestSuccess(result);
            }
        });
    }

    /**
     * Reads the current user from the local chat store synchronously before any request is made.
     */
    public void SetJumpPassword(boolean enabled) {
        if (getView() != null)  // View非空时显示进度旋转
            getView().showLoading();

        // 获取自己的用户信息
        UserInfo userInfo = ChatManagerHolder.gChatManager.getUserInfo(ChatManager.Instance().getUserId(), false);

        Map<String, Object> querys = new HashMap<>();  // 设置参数（id，是否跳过支付密码）
        // If the user name is not a decimal integer, Integer.valueOf throws NumberFormatException
        // here, after showLoading and before the request.
        querys.put("id", Integer.valueOf(userInfo.name)); // 以用户名作为id
        querys.put("jumpPassword", enabled);
        // 向服务器传值，内容为querys，回调对象（覆写onUISuccess和onUIFailure分别定义成功和失败的回调函数）
        OKHttpHelper.post("http://api.redpacket.example/api/user/updateJumpPassword", querys, new SimpleCallback<StatusResult>() {  // 请求地址，参数，回调
            @Override
            public void onUiFailure(int code, String msg) {  // 参数：错误代码及说明
                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转
                // Unlike the check methods, no toast is shown here; the view gets the code and
                // message and decides how to respond.
                getView().SetJumpPasswordFailure(code,msg);

            }
            @Override
            public void onUiSuccess(StatusResult result) {  // 成功执行该方法
                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转
                getView().SetJumpPasswordSuccess(result);
            }
        });
    }

}
