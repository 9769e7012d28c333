// Part of the IM client SDK replacement: "the other side is typing / picking something"; reaches
// the other side only while it is online and is never stored.
package cn.wildfirechat.message;

public class TypingMessageContent extends MessageContent {
    public static final int TYPING_TEXT = 0;
    public static final int TYPING_VOICE = 1;
    public static final int TYPING_CAMERA = 2;
    public static final int TYPING_LOCATION = 3;
    public static final int TYPING_FILE = 4;

    private int typingType;

    public TypingMessageContent() {
    }

    public TypingMessageContent(int typingType) {
        this.typingType = typingType;
    }

    public int getTypingType() {
        return typingType;
    }

    @Override
    public int getType() {
        return MessageContentType.ContentType_Typing;
    }

    @Override
    public String digest() {
        return "";
    }
}
