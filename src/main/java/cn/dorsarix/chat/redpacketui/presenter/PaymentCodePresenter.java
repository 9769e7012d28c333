/*
 * Sets, changes and resets the user's payment code (moneyCode), requests SMS codes for these
 * flows, and loads the user's mobile number, reporting everything to a PaymentCodeView. Most
 * operations come in two forms. The plain form posts through OKHttpHelper.post and, unlike the
 * bank-card requests, adds no uid. The QS form posts through postFriendsCircle to a second service
 * with a caller-supplied tokenId. Each request shows loading first and hides it in a callback that
 * runs only while the view exists and its activity is not finishing.
 */
package cn.dorsarix.chat.redpacketui.presenter;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.kit.user.UserViewModel;
import cn.dorsarix.chat.redpacketui.presenter.view.PaymentCodeView;
import cn.dorsarix.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class PaymentCodePresenter extends NewBasePresenter<PaymentCodeView> {

    /**
     * Changes the payment code. The server checks oldMoneyCode, and the reply is passed on as a
     * StatusResult to RequestSuccess.
     */
    public void updatePaymentCode(String moneyCode, String oldMoneyCode) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("moneyCode",moneyCode);
        params.put("oldMoneyCode",oldMoneyCode);
        OKHttpHelper.post("http://m.chat-service.example/api/user/updateMoneyCode", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                // On failure the view gets the error code, then loading is hidden, and then the
                // message is also shown as a toast.
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().RequestSuccess(result);
                }
            }
        });

    }

    /**
     * QS form of the change. A failure is shown through showErrorMessage instead of a toast, and a
     * success goes to its own callback, updatePaymentCodeRequestSuccess, rather than
     * RequestSuccess.
     */
    public void updateQSPaymentCode(String moneyCode, String oldMoneyCode, String tokenId) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tokenId",tokenId);
        params.put("moneyCode",moneyCode);
        params.put("oldMoneyCode",oldMoneyCode);
        OKHttpHelper.postFriendsCircle("https://apic.pay-service.example/api/account/updateMoneyCode", params, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().updatePaymentCodeRequestSuccess(result);
                }
            }
        });
    }

    /**
     * Resets a forgotten payment code. It needs the SMS code sent to mobile together with the new
     * moneyCode.
     */
    public void getForgetPaymentCode(String code, String mobile, String moneyCode) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("code",code);
        params.put("mobile",mobile);
        params.put("moneyCode",moneyCode);
        OKHttpHelper.post("http://m.chat-service.example/api/user/forGetMoneyCode", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().RequestSuccess(result);
                }
            }
        });
    }

    /**
     * QS form of the reset. It shares RequestSuccess with the plain form but passes null on
     * success, so RequestSuccess must accept a null result.
     */
    public void getQSForgetPaymentCode(String code, String mobile, String moneyCode, String tokenId) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tokenId",tokenId);
        params.put("code",code);
        params.put("mobile",mobile);
        params.put("moneyCode",moneyCode);
        OKHttpHelper.postFriendsCircle("https://apic.pay-service.example/api/account/forGetMoneyCode", params, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().RequestSuccess(null);
                }
            }
        });
    }

    /**
     * Requests an SMS code for the given mobile number. On success, showcodemsg is true only when
     * the status code equals 200.
     */
    public void requestPhongCode(String mobile) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);

        OKHttpHelper.post("http://m.chat-service.example/api/send_code", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showcodemsg(true);
                    getView().onRequestFailure(code, msg);
                }
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showcodemsg(result.getCode() == 200);
                }
            }
        });
    }

    /**
     * QS form of the code request. The reply's isSuccess flag decides what showcodemsg receives.
     */
    public void requestQSPhongCode(String mobile, String tokenId) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tokenId", tokenId);
        params.put("mobile", mobile);

        OKHttpHelper.postFriendsCircle("https://apic.pay-service.example/api/account/addMoneyCode", params, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showcodemsg(true);
                    getView().onRequestFailure(code, msg);
                }
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showcodemsg(result.isSuccess());
                }
            }
        });
    }

    /**
     * Sets a payment code for the first time. The reply is reported through RequestSuccess, the
     * same callback used by change and reset.
     */
    public void getAddMoneyCode(String moneyCode) {
        if (getView() !=null){
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("moneyCode",moneyCode);
        OKHttpHelper.post("http://m.chat-service.example/api/user/addMoneyCode", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                    getView().onRequestFailure(code, msg);
                }
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().RequestSuccess(result);
                }
            }
        });

    }

    /**
     * QS form of setting the payment code. Its success goes to addMoneyCodeRequestSuccess, and the
     * endpoint and the reply are both written to the error log under the tag "tag".
     */
    public void getAddMoneyCodeQS(String moneyCode, String tokenId) {
        if (getView() !=null){
            getView().showLoading();
        }
        Log.e("tag","getAddMoneyCodeQS url:"+"https://apic.pay-service.example/api/account/addMoneyCode");
        Map<String, Object> params = new HashMap<>();
        params.put("tokenId",tokenId);
        params.put("moneyCode",moneyCode);
        OKHttpHelper.postFriendsCircle("https://apic.pay-service.example/api/account/addMoneyCode", params, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                    getView().onRequestFailure(code, msg);
                }
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult friendsCircleStatusResult) {
                // This log line runs before the view check, so the reply is logged even when the
                // screen is already gone.
                Log.e("tag","getAddMoneyCodeQS statusResult :"+friendsCircleStatusResult.toString());
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().addMoneyCodeRequestSuccess(friendsCircleStatusResult);
                }
            }
        });

    }

    /**
     * Loads the current user's mobile number. The activity scopes the UserViewModel and also owns
     * the observer, so updates stop when that activity's lifecycle ends.
     */
    public void getUserInfo(FragmentActivity activity) {

        if (getView() != null) {
            getView().showLoading();
        }

        UserViewModel userViewModel = ViewModelProviders.of(activity).get(UserViewModel.class);
        // The user is looked up by getUserId, not by the access uid that other presenters send.
        // Each value the LiveData emits calls onUserInfoSuccess again with that user's mobile.
        userViewModel.getUserInfoAsync(ChatManager.Instance().getUserId(), true).observe(activity, userInfo -> {
            String mobile = userInfo.mobile;
            getView().onUserInfoSuccess(mobile);
        });
        if (getView() != null && !getView().isActivityFinish()) {
            getView().hideLoading();
        }

    }

}
