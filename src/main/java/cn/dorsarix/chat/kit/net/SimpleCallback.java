package cn.dorsarix.chat.kit.net;

import cn.dorsarix.chat.app.BaseApp;

/**
 * Delivers the result on the main thread. Subclass it with a concrete type argument: OKHttpHelper
 * reads the reply type from it.
 */
public abstract class SimpleCallback<T> implements Callback<T> {

    @Override
    public void onSuccess(final T t) {
        // Both results are posted to the main handler. The onUi methods therefore always run on
        // the main thread, after the current message, even when called from it.
        BaseApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onUiSuccess(t);
            }
        });
    }

    @Override
    public void onFailure(final int code, final String msg) {
        BaseApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onUiFailure(code, msg);
            }
        });
    }

    public abstract void onUiSuccess(T t);

    public abstract void onUiFailure(int code, String msg);
}
