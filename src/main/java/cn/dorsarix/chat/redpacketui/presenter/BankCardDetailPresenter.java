/*
 * Drives the bank-card, recharge, withdrawal and payment-password screens by turning each public
 * call into one HTTP POST and routing the reply to the attached BanKCardDetailView. Methods with
 * QS in their name go through OKHttpHelper.postFriendsCircle to the circle service and identify
 * the user by a caller-supplied tokenId. The others go through OKHttpHelper.post to the payment
 * service and, where they identify the user, add a uid read from ChatManager. Every method shows
 * loading first, and every callback returns early when the view is gone or its activity is
 * finishing; otherwise it hides loading and calls one view method. The presenter declares no
 * fields, so the only state it reads is the view from getView().
 */
package cn.dorsarix.chat.redpacketui.presenter;

import android.util.Log;

import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.model.BankCardInfo;
import cn.dorsarix.chat.redpacketui.model.CheckMoneyCodeResult;
import cn.dorsarix.chat.redpacketui.model.QSBankCardBean;
import cn.dorsarix.chat.redpacketui.presenter.view.BanKCardDetailView;
import cn.dorsarix.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardDetailPresenter
    extends NewBasePresenter<BanKCardDetailView> {

    /**
     * Loads the payment-service card list with an empty parameter map; success goes to
     * onBankCardSuccess and every other outcome goes to onBankCardFailure.
     */
    public void getBankCardDetail() {
        // The null check lets a request start even with no view attached; the callbacks check
        // again because the view can detach or finish while the request is in flight.
        if (getView() != null) {
            getView().showLoading();
        }

        Map<String, Object> params = new HashMap<>();

        OKHttpHelper.post("https://m.payment-service.example/api/findBankCard", params,
                new SimpleCallback<BankCardInfo>() {

                    @Override
                    public void onUiFailure(int errorCode, String errorMsg) {
                        // Returning here skips hideLoading and all view callbacks, so nothing
                        // touches a view that is gone or whose activity is finishing.
                        if (getView() == null || getView().isActivityFinish()) {
                            return;
                        }
                        // The bank-card handlers hide loading first, then toast the server
                        // message, then pass the server's own code to onBankCardFailure.
                        getView().hideLoading();
                        getView().showToastMsg(errorMsg);
                        getView().onBankCardFailure(errorCode, errorMsg);
                    }

                    @Override public void onUiSuccess(BankCardInfo result) {

                        if (getView() == null || getView().isActivityFinish()) {
                            return;
                        }
                        getView().hideLoading();
                        // An empty body is reported through the failure callback with code 66 and
                        // a no-bound-card message, not as a success. Code 66 is also the code
                        // checkMoneyCode puts on a correct password, so the view must tell the
                        // cases apart by which callback fires, not by the number.
                        if (result.getBody().size() == 0) {
                            getView().onBankCardFailure(66, "没有绑定银行卡");
                        } else {
                            getView().onBankCardSuccess(result);
                        }
                    }
                });
    }


    /**
     * Circle-service counterpart of getBankCardDetail: tokenId is the only parameter, the reply is
     * parsed directly as a list, and success goes to onBankCardSuccessQS.
     */
    public void getQSBankCardDetail(String tokenId) {
        if (getView() != null) {
            getView().showLoading();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("tokenId",
                tokenId);

        OKHttpHelper.postFriendsCircle("https://apic.circle-service.example/api/account/banks", params,
                new SimpleCallback<List<QSBankCardBean>>() {

                    @Override
                    public void onUiFailure(int errorCode, String errorMsg) {
                        if (getView() == null || getView().isActivityFinish()) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showToastMsg(errorMsg);
                        getView().onBankCardFailure(errorCode, errorMsg);
                    }

                    @Override public void onUiSuccess(List<QSBankCardBean> result) {
                        // Runs before the view check, so the list is logged even when the result
                        // is then dropped.
                        Log.e("tag", "List<QSBankCardBean>  :"+ result.toString());
                        if (getView() == null || getView().isActivityFinish()) {
                            return;
                        }
                        getView().hideLoading();
                        // Same empty rule as getBankCardDetail: zero cards become
                        // onBankCardFailure(66, ...) instead of a success.
                        if (result.size() == 0) {
                            getView().onBankCardFailure(66, "没有绑定银行卡");
                        } else {
                            getView().onBankCardSuccessQS(result);
                        }
                    }
                });
    }

    /*****************提现*******************/

    public void getWithDrawMoney(String account,String moneyCode,String money){
        // Payment-service withdrawal: money is sent as the caller's string unchanged, unlike
        // getQSWithDrawMoney, which parses it to a Double first.
        if (getView() != null) {
            getView().showLoading();
        }

        Map<String, Object> params = new HashMap<>();
        // The uid comes from the chat access uid passed through Integer.valueOf, so the server
        // receives a number, not a string.
        params.put("uid",Integer.valueOf(ChatManager.Instance().getAccessuid()));
        params.put("account",account);
        params.put("moneyCode",moneyCode);
        params.put("money",money);


        OKHttpHelper.post("https://m.payment-service.example/api/user/withdraw", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                // From here on, the handlers call onRequestFailure before hideLoading and the
                // toast, the reverse of the order in the bank-card handlers.
                getView().onRequestFailure(code,msg);
                getView().hideLoading();
                getView().showToastMsg(msg);
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                // onRequestSuccess is shared with getRelieveBankCard, confirmPay and both password
                // checks, so a view that issues more than one of these must track which one it is
                // waiting for.
                getView().onRequestSuccess(result);
            }
        });
    }

/*****************充值*******************/

    public void getRechargeMoney(double money,String smsCode,String orderId){
        // Payment-service recharge: the double money is autoboxed into the map next to the SMS
        // code and order id. Success goes to onRechangeSuccess rather than onRequestSuccess, which
        // keeps it apart from the other results.
        if (getView() != null) {
            getView().showLoading();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("uid",Integer.valueOf(ChatManager.Instance().getAccessuid()));
            params.put("money",money);
        params.put("smsCode",smsCode);
        params.put("orderId",orderId);


        OKHttpHelper.post("https://m.payment-service.example/api/user/rechargeV111", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().onRequestFailure(code,msg);
                getView().hideLoading();
                getView().showToastMsg(msg);
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onRechangeSuccess(result);
            }
        });
    }
  /*****************充值*******************/

    public void getQSRechargeMoney(double money, String bankCard,String smsCode,String tokenId){
        // Circle-service recharge, keyed by tokenId and bankCard instead of uid and orderId;
        // success goes to onRechangeSuccessQS.
        if (getView() != null) {
            getView().showLoading();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("tokenId",tokenId);
        params.put("money",money);
        params.put("bankCard",bankCard);
        params.put("smsCode",smsCode);


        OKHttpHelper.postFriendsCircle("https://apic.circle-service.example/api/account/rechargeV110", params, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().onRequestFailure(code,msg);
                getView().hideLoading();
                getView().showToastMsg(msg);
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onRechangeSuccessQS(result);
            }
        });
    }

/*****************充值验证码*******************/

    public void getQSRechargeCode(String bankCardNo,String tokenId){
        // Asks the circle service to send a recharge code for bankCardNo. Unlike getRechargeCode,
        // no amount is sent. Success reports through onRequestSuccessQS, which getQSWithDrawMoney
        // also uses.
        if (getView() != null) {
            getView().showLoading();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("tokenId",tokenId);
        params.put("bankCardNo",bankCardNo);

        OKHttpHelper.postFriendsCircle("https://apic.circle-service.example/api/account/rechargeSendCode", params, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().onRequestFailure(code,msg);
                getView().hideLoading();
                getView().showToastMsg(msg);
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onRequestSuccessQS(result);
            }
        });
    }


/*****************提现*******************/

    public void getQSWithDrawMoney(String account,String moneyCode,String money,String tokenId){
        // Circle-service withdrawal, keyed by tokenId; on success it reports through the same
        // onRequestSuccessQS as getQSRechargeCode.
        if (getView() != null) {
            getView().showLoading();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("tokenId",tokenId);
        params.put("account",account);
        params.put("moneyCode",moneyCode);
        // Double.valueOf parses the string before any request is made: "12.50" becomes 12.5, while
        // null throws NullPointerException and a non-numeric string throws NumberFormatException,
        // so in those cases nothing is posted.
        params.put("money",Double.valueOf(money));


        OKHttpHelper.postFriendsCircle("https://apic.circle-service.example/api/account/withdraw", params, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().onRequestFailure(code,msg);
                getView().hideLoading();
                getView().showToastMsg(msg);
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onRequestSuccessQS(result);
            }
        });
    }

    /**
     * Verifies a payment password with the payment service; only moneyCode is sent, with no uid.
     */
    public void checkMoneyCode(String moneyCode){

        if (getView() != null) {
            getView().showLoading();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("moneyCode",moneyCode);
        OKHttpHelper.post("https://m.payment-service.example/api/user/checkMoneyCode", params, new SimpleCallback<CheckMoneyCodeResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().onRequestFailure(code,msg);
                getView().hideLoading();
                getView().showToastMsg(msg);
            }

            @Override
            public void onUiSuccess(CheckMoneyCodeResult result) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                // The server's boolean is turned into a new StatusResult so the view can reuse
                // onRequestSuccess. True gives code 66 with a password-correct message. False only
                // shows a password-wrong toast and calls no view callback, so a view must not wait
                // for onRequestFailure in that case.
                StatusResult statusResult = new StatusResult();
                if (result.isResult()) {
                    statusResult.setCode(66);
                    statusResult.setMsg("支付密码正确");
                    getView().onRequestSuccess(statusResult);
                }else{
                    getView().showToastMsg("支付密码错误");
                }
            }
        });
    }

    /**
     * Circle-service variant of checkMoneyCode: tokenId is sent with the code, and the decision
     * comes from FriendsCircleStatusResult.isSuccess() instead of a result flag.
     */
    public void checkMoneyCodeQS(String moneyCode,String tokenId){

        if (getView() != null) {
            getView().showLoading();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("tokenId",tokenId);
        params.put("moneyCode",moneyCode);
        OKHttpHelper.postFriendsCircle("https://apic.circle-service.example/api/account/checkMoneyCode", params, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().onRequestFailure(code,msg);
                getView().hideLoading();
                getView().showToastMsg(msg);
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                StatusResult statusResult = new StatusResult();
                // A false isSuccess() follows the same toast-only path as checkMoneyCode, with no
                // view callback.
                if (result.isSuccess()) {
                    statusResult.setCode(66);
                    statusResult.setMsg("支付密码正确");
                    getView().onRequestSuccess(statusResult);
                }else{
                    getView().showToastMsg("支付密码错误");
                }
            }
        });
    }

    /**
     * Unbinds the card identified by account on the payment service, sending uid and the payment
     * password with it; success goes to onRequestSuccess.
     */
    public void getRelieveBankCard(String account,String moneyCode){

        if (getView() != null) {
            getView().showLoading();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("uid",Integer.valueOf(ChatManager.Instance().getAccessuid()));
        params.put("account",account);
        params.put("moneyCode",moneyCode);


        OKHttpHelper.post("https://m.payment-service.example/api/relieveBankCard", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().onRequestFailure(code,msg);
                getView().hideLoading();
                getView().showToastMsg(msg);
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onRequestSuccess(result);
            }
        });
    }


    /**
     * Requests a recharge SMS code from the payment service for the given card and amount; the uid
     * is built the same way as in getWithDrawMoney.
     */
    public void getRechargeCode(String bankCard,double money){
        if (getView() != null) {
            getView().showLoading();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("uid",
                Integer.valueOf(ChatManager.Instance().getAccessuid()));
        params.put("money",money);
        params.put("bankCard",bankCard);

        // The reply is typed as a raw String and passed to onRequstStringSuccess without parsing.
        // getWithdrawFeeText uses the same callback, so a view making both calls needs its own
        // record of which one is pending.
        OKHttpHelper.post("https://m.payment-service.example/api/user/rechargeSendCodeV111", params, new SimpleCallback<String>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().onRequestFailure(code,msg);
                getView().hideLoading();
                getView().showToastMsg(msg);
            }

            @Override
            public void onUiSuccess(String result) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onRequstStringSuccess(result);
            }
        });
    }



    /*****************提现手续费说明*******************/

    public void getWithdrawFeeText(){
        // Fetches the withdrawal-fee text with an empty parameter map; the reply string goes
        // unparsed to onRequstStringSuccess.
        if (getView() != null) {
            getView().showLoading();
        }

        Map<String, Object> params = new HashMap<>();


        OKHttpHelper.post("https://m.payment-service.example/api/withdrawFeeText", params, new SimpleCallback<String>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().onRequestFailure(code,msg);
                getView().hideLoading();
                getView().showToastMsg(msg);
            }

            @Override
            public void onUiSuccess(String result) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onRequstStringSuccess(result);
            }
        });
    }

    /**
     * Posts the five values exactly as given, with no uid or tokenId added, so callers must supply
     * every identifier themselves. Success goes to the shared onRequestSuccess.
     */
    public void confirmPay(String bizUserId,String orderNo,String bizOrderNo,String tradeNo,String verificationCode){
        if (getView() != null) {
            getView().showLoading();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("bizUserId",
                bizUserId);
            params.put("orderNo",orderNo);
        params.put("bizOrderNo",bizOrderNo);
        params.put("tradeNo",tradeNo);
        params.put("verificationCode",verificationCode);


        OKHttpHelper.post("https://m.payment-service.example/api/confirmPay", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().onRequestFailure(code,msg);
                getView().hideLoading();
                getView().showToastMsg(msg);
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() == null || getView().isActivityFinish()) {
                    return;
                }
                getView().hideLoading();
                getView().onRequestSuccess(result);
            }
        });
    }


}
