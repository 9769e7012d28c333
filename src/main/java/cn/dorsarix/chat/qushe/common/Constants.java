package cn.dorsarix.chat.qushe.common;

/**
 * Static fields live only in process memory and reset when the process restarts.
 */
public class Constants {
    /**
     * The IM client id, kept at login.
     */
    public static String uniqueDeviceId;
    /**
     * Audience of a new circle post from the QS circle: 999 the world feed, 0 friends.
     */
    public static int sendFriendCircleType;
}
