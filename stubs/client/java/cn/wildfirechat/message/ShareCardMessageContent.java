// Part of the IM client SDK replacement: the app's contact-card message (the shared user's id).
package cn.wildfirechat.message;

public class ShareCardMessageContent extends MessageContent {
    private String userid;

    public ShareCardMessageContent() {
    }

    public ShareCardMessageContent(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    @Override
    public int getType() {
        return MessageContentType.ContentType_ShareCard;
    }

    @Override
    public String digest() {
        return "[个人名片]";
    }
}
