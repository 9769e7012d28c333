/*
 * Loads paged money-movement records for a detail list from two services: getChangeDetail posts
 * page number, page size and a type filter through OKHttpHelper.post, and getQSChangeDetail posts
 * page number, page size and a tokenId through postFriendsCircle. Both hand results to
 * RPChangeDetailView and treat an empty page as a failure with code 66 and a message saying the
 * data is empty, through the same callback used for request errors.
 */
package cn.dorsarix.chat.redpacketui.presenter;

import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.redpacketui.model.ChangeDetailInfo;
import cn.dorsarix.chat.redpacketui.model.MoneyDetailBean;
import cn.dorsarix.chat.redpacketui.presenter.view.RPChangeDetailView;
import cn.dorsarix.chat.redpacketui.ui.base.NewBasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RPChangeDetailPresenter extends NewBasePresenter<RPChangeDetailView> {

    public RPChangeDetailPresenter() {
    }

    public void getChangeDetail(int pageNumber, int pageSize, int type) {
        // Without an attached view nothing is sent at all; the other presenters here still post
        // and only drop the reply.
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNumber);
        params.put("type", type);
        params.put("pageSize", pageSize);
        OKHttpHelper.post("http://m.redpacket.example/api/findMoneyInfo", params, new SimpleCallback<ChangeDetailInfo>() {
            @Override
            public void onUiSuccess(ChangeDetailInfo info) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    // The try block catches any exception from reading the body or from the view's
                    // handlers and only prints its stack trace, so such an error leaves loading
                    // hidden but gives the view no further callback.
                    try {
                        if (info.getBody().size() == 0) {
                            getView().onChangeDetailFailure(66, "数据为空");
                        } else {
                            getView().onChangeDetailSuccess(info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                    getView().onChangeDetailFailure(code, msg);
                }
            }
        });
    }


    public void getQSChangeDetail(int pageNumber, int pageSize, String tokenId) {
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("tokenId", tokenId);
        params.put("pageNo", pageNumber);
        params.put("pageSize", pageSize);
        // This service answers with a bare list of MoneyDetailBean rather than a wrapper with a
        // body; success goes to onChangeDetailSuccessQS, while empty pages and errors share
        // onChangeDetailFailure with getChangeDetail.
        OKHttpHelper.postFriendsCircle("https://apic.account.example/api/account/findMoneyInfo", params, new SimpleCallback<List<MoneyDetailBean>>() {
            @Override
            public void onUiSuccess(List<MoneyDetailBean> list) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    try {
                        if (list.size() == 0) {
                            getView().onChangeDetailFailure(66, "数据为空");
                        } else {
                            getView().onChangeDetailSuccessQS(list);
                        }
                    } catch (Exception e) {
                        // As above, an exception from the list or the view is printed and
                        // swallowed here.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (getView() != null&&!getView().isActivityFinish()) {
                    getView().hideLoading();
                    getView().showToastMsg(msg);
                    getView().onChangeDetailFailure(code, msg);
                }
            }
        });
    }

}
