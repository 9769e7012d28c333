/*
 * Holds one feed row as a plain serializable bean: the post's text, author, counts, images and
 * location, plus UI state. That UI state is whether the text is expanded, whether the
 * praise-and-comment bar shows, and the translation state. The collapse rule and the span view of
 * the text are worked out from content on each call, not stored.
 */
package cn.dorsarix.chat.kit.beans;

import android.text.SpannableStringBuilder;

import cn.dorsarix.chat.kit.friendscircle.TranslationState;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a friends-circle feed: the header (view type 1) or a post (0 text, 2 images, 3
 * video). Handed to the details screen as the extra "details".
 */
public class FriendCircleBean implements Serializable {
    /**
     * Posts longer than this many characters or lines start collapsed behind 全文.
     */
    private static final int COLLAPSE_CHARS = 140;
    /**
     * Used with COLLAPSE_CHARS in isShowCheckAll; either limit alone is enough to collapse.
     */
    private static final int COLLAPSE_LINES = 4;

    private int viewType;
    private String qsTokenId;
    private String userAvatarUrl;
    private String userName;
    private String content;
    /**
     * Time and source for the line under the post; it is Serializable too, so the bean can travel
     * in an intent extra.
     */
    private OtherInfoBean otherInfoBean;
    private String location;
    private int postId;
    private String userId;
    private String accountId;
    private int replyNum;
    private int praiseNum;
    /**
     * Whether this account has praised the post, kept apart from praiseNum; setting one does not
     * change the other.
     */
    private boolean praise;
    private List<String> imageUrls;
    /**
     * Whether the reader has opened the collapsed text; it only matters when isShowCheckAll is
     * true.
     */
    private boolean expanded;
    private boolean showPraiseAndComment;
    /**
     * Starts at START for every new bean, so a post shows untranslated until its state is set.
     */
    private TranslationState translationState = TranslationState.START;

    /**
     * Builds a new builder on every call, so spans added to one result do not carry over; a null
     * content gives an empty builder.
     */
    public SpannableStringBuilder getContentSpan() {
        return new SpannableStringBuilder(content == null ? "" : content);
    }

    public boolean isShowCheckAll() {
        // Example: a 200-character post collapses (200 > 140); five short lines collapse (split
        // gives 5 > 4). String.split drops trailing empty strings, so "a\nb\n\n\n" counts as 2
        // lines. A null content never collapses.
        return content != null && (content.length() > COLLAPSE_CHARS || content.split("\n").length > COLLAPSE_LINES);
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getQsTokenId() {
        return qsTokenId;
    }

    public void setQsTokenId(String qsTokenId) {
        this.qsTokenId = qsTokenId;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public OtherInfoBean getOtherInfoBean() {
        return otherInfoBean;
    }

    public void setOtherInfoBean(OtherInfoBean otherInfoBean) {
        this.otherInfoBean = otherInfoBean;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isShowPraiseAndComment() {
        return showPraiseAndComment;
    }

    public void setShowPraiseAndComment(boolean showPraiseAndComment) {
        this.showPraiseAndComment = showPraiseAndComment;
    }

    public TranslationState getTranslationState() {
        return translationState;
    }

    public void setTranslationState(TranslationState translationState) {
        this.translationState = translationState;
    }
}
