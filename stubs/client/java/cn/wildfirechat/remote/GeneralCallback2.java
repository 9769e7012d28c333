// Part of the IM client SDK replacement: a callback with a string result (an uploaded file's URL,
// a new group's id), delivered on the main thread.
package cn.wildfirechat.remote;

public interface GeneralCallback2 {
    void onSuccess(String result);

    void onFail(int errorCode);
}
