package cn.dorsarix.chat.kit.friendscircle;

/**
 * The field is mutable and static. Whatever last set it decides the audience of the next post sent
 * from the QS circle.
 */
public class Constants {
    /**
     * Audience of a post sent from the QS circle: 999 the world feed, 0 friends. The QS circle
     * opens on its world tab.
     */
    public static int sendFriendCircleType = 999;
}
