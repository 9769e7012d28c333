/*
 * Loads the data for the red packet record screen: the signed-in user's display name and portrait,
 * and paged lists of the user's red packets and doubled red packets from the remote API. Each
 * request first calls showLoading on the attached view. The network callbacks hide the indicator
 * before passing the parsed model or the error to the view. The two list methods send the same
 * pageNo, pageSize and year parameters and differ only in endpoint and result type.
 */
package cn.dorsarix.chat.redpacketui.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.user.UserViewModel;
import cn.dorsarix.chat.redpacketui.model.MyBonusInfo;
import cn.dorsarix.chat.redpacketui.model.MyLotteryInfo;
import cn.dorsarix.chat.redpacketui.presenter.view.RedPacketRecordView;
import cn.dorsarix.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own and asks the base class for the view on every use. Each callback
 * checks the view again because it may be null by the time a request finishes.
 */
public class RedPacketRecordPresenter extends NewBasePresenter<RedPacketRecordView> {  // NewBasePresenter<RedPacketRecordView>：基类

    // 获取当前用户的昵称、头像
    public void getUserInfo(FragmentActivity activity) {

        if (getView() != null)  // View非空时显示进度旋转
            getView().showLoading();

        // ViewModelProviders.of(activity) scopes the view model to the activity, so repeated calls
        // from the same activity get the same UserViewModel instance.
        UserViewModel userViewModel = ViewModelProviders.of(activity).get(UserViewModel.class);  // 获取登录信息
        userViewModel.getUserInfoAsync(ChatManager.Instance().getUserId(), true)
                .observe(activity, userInfo -> {
                    if (getView() != null)
                        getView().onUserInfoSuccess(userInfo.displayName, userInfo.portrait);  // 回传昵称和头像
                });
    }

    // 进入“我的红包”
    public void getMyBounsInfos(int pageNo, int pageSize, String year) {

        if (getView() != null)  // View非空时显示进度旋转
            getView().showLoading();

        Map<String, Object> querys = new HashMap<>();  // 设置参数（pageNo, pageSize,year）
        querys.put("pageNo", pageNo);
        querys.put("pageSize", pageSize);
        querys.put("year", year);
        OKHttpHelper.post("http://api.redpacket.example/api/user/myBonus", querys, new SimpleCallback<MyBonusInfo>() {  // 请求地址，参数，回调
            @Override
            public void onUiFailure(int code, String msg) {  // 参数：错误代码及说明
                // Once the activity is finishing, both the toast and the view callbacks are
                // skipped, so a late reply does nothing.
                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转
                getView().showToastMsg(msg);  // 弹吐丝提醒（提示错误信息）
                // The toast shows the message first, then the view receives the code for its own
                // handling.
                getView().onRequestFailure(code, msg);
            }
            @Override
            public void onUiSuccess(MyBonusInfo myBonusInfo) {  // 成功执行该方法

                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转
                getView().onMyBonusInfos(myBonusInfo);  // 设置显示内容
            }
        });

    }

    // 进入“我的翻倍红包”
    public void getMyLotteryInfos(int pageNo, int pageSize, String year) {

        if (getView() != null)  // View非空时显示进度旋转
            getView().showLoading();

        Map<String, Object> querys = new HashMap<>();  // 设置参数（pageNo, pageSize,year）
        querys.put("pageNo", pageNo);
        querys.put("pageSize", pageSize);
        querys.put("year", year);
        OKHttpHelper.post("http://api.redpacket.example/api/user/myLottery", querys, new SimpleCallback<MyLotteryInfo>() {  // 请求地址，参数，回调
            @Override
            public void onUiFailure(int code, String msg) {  // 参数：错误代码及说明
                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转
                getView().showToastMsg(msg);  // 弹吐丝提醒（提示错误信息）
                getView().onRequestFailure(code, msg);
            }
            @Override
            public void onUiSuccess(MyLotteryInfo myLotteryInfo) {  // 成功执行该方法

                if (getView() == null || getView().isActivityFinish())
                    return;

                getView().hideLoading();  // 隐藏进度旋转
                getView().onMyLotteryInfos(myLotteryInfo);  // 设置显示内容
            }
        });

    }


}
