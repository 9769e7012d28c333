package cn.dorsarix.chat.redpacketui.ui.base;

/**
 * What every wallet presenter can ask of its screen.
 */
public interface RPNewBaseView {

    void showLoading();

    void hideLoading();

    void showToastMsg(String msg);

    void showToastMsg(int resId);

    /**
     * True once the screen can no longer take UI updates.
     */
    boolean isActivityFinish();
}
