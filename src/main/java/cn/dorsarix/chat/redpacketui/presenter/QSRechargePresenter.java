/*
 * Fetches the wallet balance from a separate account service, posting the caller's tokenId through
 * OKHttpHelper.postFriendsCircle rather than post. Results go to QSRechargeView: success hands
 * over the parsed QSBalanceResult, and failure hides loading, toasts the message and passes code
 * and message on.
 */
package cn.dorsarix.chat.redpacketui.presenter;

import android.util.Log;

import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.redpacketui.model.QSBalanceResult;
import cn.dorsarix.chat.redpacketui.ui.base.NewBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class QSRechargePresenter extends NewBasePresenter<QSRechargeView> {

    public void getRechange(String tokenId) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tokenId", tokenId);
        OKHttpHelper.postFriendsCircle("https://apic.account.example/api/account/wallet", params, new SimpleCallback<QSBalanceResult>() {
            @Override
            public void onUiSuccess(QSBalanceResult balanceResult) {
                // Logging happens before the view check, so the reply is logged at error level
                // even when the view is gone or isActivityFinish reports true.
                Log.e("tag","getRechange onUiSuccess balanceResult : "+ balanceResult.toString());
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().getchargeSuccess(balanceResult);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Log.e("tag","getRechange onUiFailure code : "+code +", msg :"+msg);
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                    getView().getchargeFailure(code, msg);
                }
            }
        });
    }
}
