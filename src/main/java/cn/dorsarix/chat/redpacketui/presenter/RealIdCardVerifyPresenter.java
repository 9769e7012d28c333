/*
 * Submits a real-name identity check with a name and ID card number, and fetches the stored
 * identity record, both keyed by the current access uid. Each method first requires a non-null
 * uid, toasting through the application context and returning without a request when it is
 * missing; replies reach RealIdCardVerifyView only while it is attached and isActivityFinish
 * reports false.
 */
package cn.dorsarix.chat.redpacketui.presenter;

import android.widget.Toast;

import cn.dorsarix.chat.app.BaseApp;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.model.RealIdCardResult;
import cn.dorsarix.chat.redpacketui.presenter.view.RealIdCardVerifyView;
import cn.dorsarix.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class RealIdCardVerifyPresenter extends NewBasePresenter<RealIdCardVerifyView> {
    public RealIdCardVerifyPresenter() {
    }

    /**
     * 实名认证接口
     */
    public void bindIdCardVerify(String name, String idCard) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        // The null check runs before Integer.valueOf, which would throw on null; the toast uses
        // the application context so it appears even with no view attached. A non-null but
        // non-numeric uid still throws NumberFormatException at the parse.
        if (ChatManager.Instance().getAccessuid() == null) {
            if (getView() != null) {
                getView().hideLoading();
            }
            Toast.makeText(BaseApp.getContext(), "Accessuid为null ！", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        params.put("name", name);
        // The name and ID number are sent exactly as given, with no trimming or format check here.
        params.put("idCard", idCard);
        OKHttpHelper.post("http://m.redpacket.example/api/bindIdCard", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().realIdCardVerifySuccess(result);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                    getView().realIdCardVerifyFailure(code, msg);
                }
            }
        });
    }

    /**
     * 获取实名认证信息接口
     */

    public void getfindIdCardInfo() {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        if (ChatManager.Instance().getAccessuid() == null) {
            Toast.makeText(BaseApp.getContext(), "Accessuid为null ！", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        OKHttpHelper.post("http://m.redpacket.example/api/findIdCardInfo", params, new SimpleCallback<RealIdCardResult>() {
            @Override
            public void onUiSuccess(RealIdCardResult result) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().findIdCardInfoSuccess(result);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    // A failed fetch shows no toast, unlike bindIdCardVerify; only
                    // findIdCardInfoFailure hears about it.
                    getView().findIdCardInfoFailure(code, msg);
                }
            }
        });
    }
}
