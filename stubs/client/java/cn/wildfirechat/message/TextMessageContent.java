// Part of the IM client SDK replacement: a text message.
package cn.wildfirechat.message;

public class TextMessageContent extends MessageContent {
    private String content;

    public TextMessageContent() {
    }

    public TextMessageContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getType() {
        return MessageContentType.ContentType_Text;
    }

    @Override
    public String digest() {
        return content;
    }
}
