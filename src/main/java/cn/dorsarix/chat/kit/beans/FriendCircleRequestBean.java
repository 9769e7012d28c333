/*
 * Groups device, session, post, paging and ordering values as private fields with no methods, so
 * every field starts at its Java default of zero, false or null.
 */
package cn.dorsarix.chat.kit.beans;

public class FriendCircleRequestBean {
    private int versionNo;
    private String tokenId;
    private String deviceNo;
    private String deviceToken;
    private String phoneModel;
    /**
     * Stored as a byte, so codes must fit in -128 to 127.
     */
    private byte sysType;
    private String osVersion;
    private byte appType;
    private String clientIP;
    private String appVersion;
    private String appKey;
    private String post;
    private String position;
    private String postImages;
    private boolean showFlag;
    private String timestamp;
    private int circleId;
    private int accountId;
    private int merchantId;
    private String createDate;
    /**
     * Paging values stay zero until assigned.
     */
    private int pageNo;
    private int pageSize;
    private String searchString;
    private String orderParam;
    private String orderBy;
    private String customerNo;
    private int postId;
    private String Strlist;
}
