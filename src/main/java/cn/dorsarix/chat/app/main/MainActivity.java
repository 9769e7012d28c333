package cn.dorsarix.chat.app.main;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;

/**
 * Main screen with the chat tabs and the dating ("QS") tabs.
 */
public class MainActivity extends WfcBaseActivity {
    /**
     * True while the dating ("QS") tabs are shown.
     */
    public static boolean INQS = false;

    @Override
    protected int contentLayout() {
        return R.layout.main_activity;
    }
}
