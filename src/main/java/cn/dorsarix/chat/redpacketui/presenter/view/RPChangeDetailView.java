/*
 * Delivers change details either as one ChangeDetailInfo or, in the QS form, as a list of
 * MoneyDetailBean, with a single failure callback shared by both forms.
 */
package cn.dorsarix.chat.redpacketui.presenter.view;

import cn.dorsarix.chat.redpacketui.model.ChangeDetailInfo;
import cn.dorsarix.chat.redpacketui.model.MoneyDetailBean;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

import java.util.List;

public interface RPChangeDetailView extends RPNewBaseView {

    void onChangeDetailSuccess(ChangeDetailInfo changeDetailInfo);
    void onChangeDetailSuccessQS(List<MoneyDetailBean> changeDetailInfo);

    void onChangeDetailFailure(int code, String errMsg);
}
