package cn.dorsarix.chat.kit.net;

/**
 * Raw HTTP callback; OKHttpHelper calls it on OkHttp's threads.
 */
public interface Callback<T> {

    /**
     * Runs on an OkHttp worker thread, so views must not be touched here.
     */
    void onSuccess(T t);

    void onFailure(int code, String msg);
}
