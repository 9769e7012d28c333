/*
 * Three data-free success callbacks for transfer, receipt and refund share one failure callback
 * carrying a code and message.
 */
package cn.dorsarix.chat.redpacketui.presenter.view;

import cn.dorsarix.chat.redpacketui.ui.base.RPNewBaseView;

public interface TransAccountView extends RPNewBaseView {

    void onTransSuccess();
    void onReceiptSuccess();
    void onTransRefundSuccess();

    void onTransFailed(int code, String errMsg);
}
