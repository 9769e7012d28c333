/*
 * Two operations, each with its own success and failure callback: the verification result comes as
 * a StatusResult and the stored ID-card info as a RealIdCardResult.
 */
package cn.dorsarix.chat.redpacketui.presenter.view;

import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.model.RealIdCardResult;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

public interface RealIdCardVerifyView extends RPNewBaseView {

    void realIdCardVerifySuccess(StatusResult baseBean);

    void realIdCardVerifyFailure(int code, String errMsg);

    void findIdCardInfoSuccess(RealIdCardResult baseBean);

    void findIdCardInfoFailure(int code, String errMsg);

}
