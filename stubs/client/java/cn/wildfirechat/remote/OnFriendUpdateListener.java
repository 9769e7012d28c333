// Part of the IM client SDK replacement: changes of the friend list and friend requests, on the
// main thread.
package cn.wildfirechat.remote;

import java.util.List;

public interface OnFriendUpdateListener {
    /** The current user's whole friend list after the change. */
    void onFriendListUpdate(List<String> friendIds);

    /** A friend request was received, accepted or refused. */
    void onFriendRequestUpdate();
}
