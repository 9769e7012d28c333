package cn.dorsarix.chat.kit.contact.model;

public class FriendRequestValue extends HeaderValue {
    private final int unreadRequestCount;

    public FriendRequestValue(int unreadRequestCount) {
        this.unreadRequestCount = unreadRequestCount;
    }

    public int getUnreadRequestCount() {
        return unreadRequestCount;
    }
}
