package cn.dorsarix.chat.redpacketui.ui.base;

import java.lang.ref.WeakReference;

/**
 * Presenter base: holds its screen weakly, so a closed screen is not kept.
 */
public class NewBasePresenter<V> {
    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Null before attachView, after detachView, or once the screen has been collected. Callers
     * must check.
     */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
