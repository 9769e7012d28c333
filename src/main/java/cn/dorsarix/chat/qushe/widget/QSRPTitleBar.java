package cn.dorsarix.chat.qushe.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;

/**
 * The dating-mode wallet screens' title bar: the wallet title bar.
 */
public class QSRPTitleBar extends RPTitleBar {

    /**
     * Takes attrs so the bar can be inflated from XML. It adds nothing to RPTitleBar.
     */
    public QSRPTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
