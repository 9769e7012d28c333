/*
 * Reply objects for feed pages: the outer class holds the page's list of posts, and each
 * FriendsCircleDate is one post. Both classes have only getters, and nothing in them assigns a
 * field. FriendsCircleDetailsActivity reads replyNum, praiseNum and praiseFlag from a
 * FriendsCircleDate to refresh its counts.
 */
package cn.dorsarix.chat.kit.friendscircle.presenter;

import java.util.List;

/**
 * One page of a feed (circle/postList, postMycircle, friendList); its entries are also the reply
 * of circle/postQsDetail.
 */
public class FriendsCircleListResult {
    /**
     * Has no initializer, so it stays null unless the reply fills it.
     */
    private List<FriendsCircleDate> list;

    public List<FriendsCircleDate> getList() {
        return list;
    }

    @Override
    public String toString() {
        // Each post in the list prints through its own toString.
        return "FriendsCircleListResult{list=" + list + "}";
    }

    /**
     * One post. qrImages carries the poster's IM user id; postImages the media urls joined by ";".
     */
    public static class FriendsCircleDate {
        private int postId;
        private String post;
        private String postImages;
        private String position;
        private long time;
        private String nickname;
        private String visualizeImages;
        private String qrImages;
        private String accountId;
        private int replyNum;
        private int praiseNum;
        /**
         * Copied into the bean's praise state by the details screen, which picks the praised or
         * unpraised icon from it.
         */
        private boolean praiseFlag;

        public int getPostId() {
            return postId;
        }

        public String getPost() {
            return post;
        }

        public String getPostImages() {
            return postImages;
        }

        public String getPosition() {
            return position;
        }

        public long getTime() {
            return time;
        }

        public String getNickname() {
            return nickname;
        }

        public String getVisualizeImages() {
            return visualizeImages;
        }

        public String getQrImages() {
            return qrImages;
        }

        public String getAccountId() {
            return accountId;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public boolean isPraiseFlag() {
            return praiseFlag;
        }

        @Override
        public String toString() {
            // Prints only four fields; the counts, praise flag and other fields are left out.
            return "{postId=" + postId + ", post=" + post + ", postImages=" + postImages + ", nickname=" + nickname + "}";
        }
    }
}
