/*
 * Drives the network calls behind a bank-card screen: looking up bound cards, unbinding a card,
 * withdrawing, asking for a recharge code, submitting a recharge, confirming a payment and
 * checking the pay password. Each method shows loading on the attached view, builds a parameter
 * map and posts it through OKHttpHelper with a SimpleCallback typed to the expected reply. Both
 * callbacks act only while a view is attached and isActivityFinish reports false, so a late reply
 * is dropped, loading indicator included. Most replies reach the generic onRequestSuccess and
 * onRequestFailure; card lookup, recharge submission and password check route differently.
 */
package cn.dorsarix.chat.redpacketui.presenter;

import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.model.BankCardInfo;
import cn.dorsarix.chat.redpacketui.model.CheckMoneyCodeResult;
import cn.dorsarix.chat.redpacketui.presenter.view.BanKCardDetailView;
import cn.dorsarix.chat.redpacketui.ui.base.NewBasePresenter;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class QSBankCardDetailPresenter extends NewBasePresenter<BanKCardDetailView> {

    public QSBankCardDetailPresenter() {
    }

    /**
     * 获取银行卡信息
     */
    public void getBankCardDetail() {
        if (getView() != null) {
            getView().showLoading();
        }
        // The lookup sends an empty parameter map; no uid is added here, unlike the unbind,
        // withdraw and recharge calls.
        Map<String, Object> params = new HashMap<>();
        OKHttpHelper.post("http://m.redpacket.example/api/findBankCard", params, new SimpleCallback<BankCardInfo>() {
            @Override
            public void onUiSuccess(BankCardInfo info) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    // An empty card list counts as a failure: onBankCardFailure gets code 66 and a
                    // message saying no card is bound, without a toast, whereas a request failure
                    // below also toasts its message.
                    if (info.getBody().size() == 0) {
                        getView().onBankCardFailure(66, "没有绑定银行卡");
                    } else {
                        getView().onBankCardSuccess(info);
                    }
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                    getView().onBankCardFailure(code, msg);
                }
            }
        });
    }


    /**
     * 解绑银行卡
     */

    public void getRelieveBankCard(String bankCardNo, String payPassword) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        // The access uid string is parsed with Integer.valueOf, which throws NumberFormatException
        // for null or non-numeric text before any request goes out; the withdraw and recharge
        // calls parse it the same way.
        params.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        params.put("account", bankCardNo);
        // The pay password travels under the moneyCode key, the same key checkMoneyCode sends.
        params.put("moneyCode", payPassword);
        OKHttpHelper.post("http://m.redpacket.example/api/relieveBankCard", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null&& !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().onRequestSuccess(result);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    // Here the view's failure handler runs before hideLoading and the toast, so
                    // loading is still shown while it runs; the lookup's failure path uses the
                    // reverse order.
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }
        });
    }

    /**
     * 提现
     */

    public void getWithDrawMoney(String bandCardNo, String payPassword, String money) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        params.put("account", bandCardNo);
        params.put("moneyCode", payPassword);
        // The amount goes out as the caller's string, unparsed, while getRechargeMoney sends it as
        // a double.
        params.put("money", money);
        OKHttpHelper.post("http://m.redpacket.example/api/user/withdraw", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().onRequestSuccess(result);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }
        });
    }



    /**
     * 获取验证码
     */
    public void getRechargeCode(String bankCardNo) {
        // Asks the server to send a code for the given card; the card goes under bankCardNo here
        // but under bankCard in getRechargeMoney, which is the call that carries an smsCode.
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        params.put("bankCardNo", bankCardNo);
        OKHttpHelper.post("http://m.redpacket.example/api/rechargeSendCode", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null&& !getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().onRequestSuccess(result);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null&& !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }
        });
    }

    /**
     * 提交金额
     */
    public void getRechargeMoney(double money, String bankCardNo, String smsCode) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        // The double is autoboxed to Double in the map, so the amount is a number here rather than
        // text as in the withdraw call.
        params.put("money", money);
        params.put("bankCard", bankCardNo);
        params.put("smsCode", smsCode);
        OKHttpHelper.post("http://m.redpacket.example/api/user/rechargeV110", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    // Success goes to onRechangeSuccess instead of onRequestSuccess, so the view
                    // can tell a submitted recharge apart from the code request, which shares the
                    // same view.
                    getView().onRechangeSuccess(result);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }
        });
    }

    /**
     * Posts the four order and trade identifiers plus the verification code as given; unlike the
     * other calls it sends no uid, and both outcomes use the generic onRequestSuccess and
     * onRequestFailure.
     */
    public void confirmPay(String bizUserId, String orderNo, String bizOrderNo, String tradeNo, String verificationCode) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("bizUserId", bizUserId);
        params.put("orderNo", orderNo);
        params.put("bizOrderNo", bizOrderNo);
        params.put("tradeNo", tradeNo);
        params.put("verificationCode", verificationCode);
        OKHttpHelper.post("http://m.redpacket.example/api/confirmPay", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().onRequestSuccess(result);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }
        });
    }

    /**
     * 校验密码
     */
    public void checkMoneyCode(String payPassword) {
        if (getView() != null) {
            getView().showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("moneyCode", payPassword);
        OKHttpHelper.post("http://m.redpacket.example/api/user/checkMoneyCode", params, new SimpleCallback<CheckMoneyCodeResult>() {
            @Override
            public void onUiSuccess(CheckMoneyCodeResult result) {
                if (getView() != null&& !getView().isActivityFinish()) {
                    getView().hideLoading();
                    // The check's yes or no is turned into a StatusResult with code 66 and a
                    // message saying the password is correct, so the view handles it through the
                    // same onRequestSuccess it uses for the other calls.
                    StatusResult statusResult = new StatusResult();
                    if (result.isResult()) {
                        statusResult.setCode(66);
                        statusResult.setMsg("支付密码正确");
                        getView().onRequestSuccess(statusResult);
                    } else {
                        // A wrong password only shows a toast: neither onRequestSuccess nor
                        // onRequestFailure is called, so apart from loading being hidden the view
                        // gets no callback for this outcome.
                        getView().showToastMsg("支付密码错误");
                    }
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null&& !getView().isActivityFinish()) {
                    getView().onRequestFailure(code, msg);
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                }
            }
        });
    }

}
