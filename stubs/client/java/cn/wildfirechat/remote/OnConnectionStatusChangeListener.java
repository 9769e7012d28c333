// Part of the IM client SDK replacement: the connection to the IM server, on the main thread.
package cn.wildfirechat.remote;

public interface OnConnectionStatusChangeListener {
    int ConnectionStatusTokenIncorrect = -2;
    int ConnectionStatusUnconnected = -1;
    int ConnectionStatusConnecting = 0;
    int ConnectionStatusConnected = 1;

    void onConnectionStatusChange(int status);
}
