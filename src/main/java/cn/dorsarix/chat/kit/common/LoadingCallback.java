package cn.dorsarix.chat.kit.common;

/**
 * A screen that shows a loading dialog while a request runs.
 */
public interface LoadingCallback {
    void showLoading();

    void hideLoading();

    /**
     * Reports whether the dialog is up, so callers can avoid showing or hiding it twice.
     */
    boolean isShowLoading();
}
