/*
 * Two independent success and failure pairs, one for a general request and one for setting the
 * jump password, each success carrying a StatusResult.
 */
package cn.dorsarix.chat.redpacketui.presenter.view;

import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

public interface QSSetJumpPasswordView extends RPNewBaseView {
    void onRequestSuccess(StatusResult baseBean);
    void onRequestFailure(int code, String errMsg);
    void SetJumpPasswordSuccess(StatusResult baseBean);
    void SetJumpPasswordFailure(int code, String errMsg);

}
