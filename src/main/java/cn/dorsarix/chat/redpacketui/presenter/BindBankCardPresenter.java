/*
 * Sends the requests that bind a bank card to the user and fetch the SMS code that binding needs,
 * and passes each reply to an AddBankCardView. Every operation follows the same steps: show
 * loading, build a form map, post it, then hide loading and report to the view from the callback.
 * The methods without the QS suffix post through OKHttpHelper.post and identify the user by the
 * access uid from ChatManager. The QS methods post through postFriendsCircle to a second service,
 * send a caller-supplied tokenId instead of a uid, and read the reply as a
 * FriendsCircleStatusResult.
 */
package cn.dorsarix.chat.redpacketui.presenter;

import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.model.BankCardInfo;
import cn.dorsarix.chat.redpacketui.presenter.view.AddBankCardView;
import cn.dorsarix.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class BindBankCardPresenter extends NewBasePresenter<AddBankCardView> {

    /**
     * Starts a bind application from account, mobile, name and identityNo. The reply is parsed as
     * a BankCardInfo and given unchanged to applyBankCardSuccess.
     */
    public void applyBindBankCard(String account, String mobile, String name, String identityNo) {
        // Loading is shown only if a view is attached at call time, and the callbacks are the only
        // place it is hidden again.
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        // The uid is read from ChatManager on every call and is not cached, so a change of login
        // is picked up by the next request.
        params.put("uid", ChatManager.Instance().getAccessuid());
        params.put("account", account);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("identityNo", identityNo);

        OKHttpHelper.post("http://m.chat-service.example/api/applyBindBankCard", params, new SimpleCallback<BankCardInfo>() {
            @Override
            public void onUiFailure(int code, String msg) {
                // The reply can arrive after the screen was detached or finished, so the view is
                // touched only when it still exists and its activity is alive. Otherwise the
                // result is dropped silently and loading is not hidden.
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().onRequestFailure(code, msg);
                }
            }

            @Override
            public void onUiSuccess(BankCardInfo result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().applyBankCardSuccess(result);
                }
            }
        });

    }

    /**
     * Completes the binding with the card details and the code the user entered. The view receives
     * the server's own status code and message and decides from them whether binding worked,
     * because any reply that parses counts as success here.
     */
    public void bindBankCardRequest(String account, String bankName, String idCard, String name,
                                    String tranceNum, String cardType, String mobile, String code) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", ChatManager.Instance().getAccessuid());
        params.put("account", account);
        params.put("bankName", bankName);
        params.put("name", name);
        params.put("tranceNum", tranceNum);
        params.put("cardType", cardType);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("idCard", idCard);

        OKHttpHelper.post("http://m.chat-service.example/api/bindBankCardV110", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().onRequestFailure(code, msg);
                }
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().bindBankCardSuccess(result.getCode(), result.getMsg());
                }
            }
        });
    }

    /**
     * Same fields as bindBankCardRequest, except that tokenId replaces uid and the request goes to
     * the second service through postFriendsCircle.
     */
    public void bindBankCardRequestQS(String account, String bankName, String idCard, String name, String tranceNum,
                                      String cardType, String mobile, String code, String tokenId) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tokenId", tokenId);
        params.put("account", account);
        params.put("bankName", bankName);
        params.put("name", name);
        params.put("tranceNum", tranceNum);
        params.put("cardType", cardType);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("idCard", idCard);

        OKHttpHelper.postFriendsCircle("https://apic.pay-service.example/api/account/bindBankCardV110", params, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().onRequestFailure(code, msg);
                }
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    // FriendsCircleStatusResult carries its code as a String, so it is parsed to
                    // reuse the same int-based bindBankCardSuccess callback. For example, "200"
                    // becomes 200. A code that is not numeric makes parseInt throw
                    // NumberFormatException. The message is a fixed success text, not the server's
                    // msg.
                    getView().bindBankCardSuccess(Integer.parseInt(result.getCode()), "绑定银行卡成功！");

                }
            }
        });
    }


    /**
     * Asks the server to send a verification code for the given card number and mobile. The view
     * learns the outcome only through showcodemsg, where true means a code was sent.
     */
    public void requestPhongCode(String bankCardNo, String mobile) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", ChatManager.Instance().getAccessuid());
        params.put("bankCardNo", bankCardNo);
        params.put("mobile", mobile);

        OKHttpHelper.post("http://m.chat-service.example/api/bindCardSendCode", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                // On failure the error is reported first, then loading is hidden, and then
                // showcodemsg(false) tells the view that no code was sent.
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showcodemsg(false);
                }
            }

            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().hideLoading();
                    // Only a status code of exactly 200 counts as sent. For example, a parsed
                    // reply with code 500 still reaches onUiSuccess but produces
                    // showcodemsg(false).
                    getView().showcodemsg(result.getCode() == 200);
                }
            }
        });
    }

    /**
     * Uses tokenId and the second service. Unlike requestPhongCode, it relies on the reply's own
     * isSuccess flag rather than comparing the code with 200.
     */
    public void requestPhongCodeQS(String bankCardNo, String mobile, String tokenId) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tokenId", tokenId);
        params.put("bankCardNo", bankCardNo);
        params.put("mobile", mobile);

        OKHttpHelper.postFriendsCircle("https://apic.pay-service.example/api/account/bindCardSendCode", params, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null && !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showcodemsg(false);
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
}
