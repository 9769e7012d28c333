/*
 * Loads the detail of one red packet draw by its lotteryId and passes the parsed
 * LotteryDetailResult to RedPacketDetailView. Loading is shown only when a view is attached, and
 * both callbacks act only while it still is and isActivityFinish reports false.
 */
package cn.dorsarix.chat.redpacketui.presenter;

import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.redpacketui.model.LotteryDetailResult;
import cn.dorsarix.chat.redpacketui.presenter.view.RedPacketDetailView;
import cn.dorsarix.chat.redpacketui.ui.base.NewBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class RedPacketDetailPresenter extends NewBasePresenter<RedPacketDetailView> {

    public RedPacketDetailPresenter() {
    }

    public void lotteryDetail(String lotteryId) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryId", lotteryId);
        OKHttpHelper.post("http://m.redpacket.example/api/user/lotteryDetail", params, new SimpleCallback<LotteryDetailResult>() {
            @Override
            public void onUiSuccess(LotteryDetailResult lotteryDetailResult) {
                if (getView() != null &&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().onPacketDetailSuccess(lotteryDetailResult);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null &&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                    // Errors go to the generic onRequestFailure after the message has been
                    // toasted, so the message is already shown when the view handles it.
                    getView().onRequestFailure(code, msg);
                }
            }
        });
    }
}
