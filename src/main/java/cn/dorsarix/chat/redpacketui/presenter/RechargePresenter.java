/*
 * Fetches the account balance for a recharge screen by posting an empty parameter map through
 * OKHttpHelper.post and handing the parsed BalanceResult to RechargeView. A failure hides loading,
 * toasts the message and then calls getchargeFailure; replies arriving after the view is detached
 * or while isActivityFinish reports true are dropped.
 */
package cn.dorsarix.chat.redpacketui.presenter;

import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.redpacketui.model.BalanceResult;
import cn.dorsarix.chat.redpacketui.presenter.view.RechargeView;
import cn.dorsarix.chat.redpacketui.ui.base.NewBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class RechargePresenter extends NewBasePresenter<RechargeView> {

    public RechargePresenter() {
    }

    public void getRechange() {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        OKHttpHelper.post("http://m.redpacket.example/api/user/balance", params, new SimpleCallback<BalanceResult>() {
            @Override
            public void onUiSuccess(BalanceResult balanceResult) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().getchargeSuccess(balanceResult);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    // The toast runs before getchargeFailure, so the message is already visible
                    // when the view handles the failure.
                    getView().showToastMsg(msg);
                    getView().getchargeFailure(code, msg);
                }
            }
        });
    }
}
