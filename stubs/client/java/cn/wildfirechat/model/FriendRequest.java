// Part of the IM client SDK replacement: a friend request sent or received by the current user.
package cn.wildfirechat.model;

public class FriendRequest {
    /** 0 sent by the current user, 1 received. */
    public int direction;
    /** The other user. */
    public String target;
    public String reason;
    /** 0 pending, 1 accepted, 2 refused. */
    public int status;
    /** 0 unread, 1 read (received requests). */
    public int readStatus;
    public long timestamp;
}
