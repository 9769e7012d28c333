package cn.dorsarix.chat.kit.friendscircle.presenter;

/**
 * One comment of a post (an entry of circle/postReplyList); userId is the commenter's IM user id.
 */
public class FriendsCircleCommentResult {
    /**
     * This is the id the details screen sends to delete the comment.
     */
    private int postCommentId;
    /**
     * Compared with ChatManager's user id to decide whether a tap offers deletion.
     */
    private String userId;
    private String nickname;
    private String replyMsg;
    private long time;

    public int getPostCommentId() {
        return postCommentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReplyMsg() {
        return replyMsg;
    }

    public long getTime() {
        return time;
    }
}
