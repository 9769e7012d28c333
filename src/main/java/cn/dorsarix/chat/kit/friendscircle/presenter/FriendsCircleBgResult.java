package cn.dorsarix.chat.kit.friendscircle.presenter;

/**
 * Reply of circle/info: the feed background of a user.
 */
public class FriendsCircleBgResult {
    /**
     * There is no setter, so only deserialization fills this field.
     */
    private String backgroundImage;

    public String getBackgroundImage() {
        return backgroundImage;
    }
}
