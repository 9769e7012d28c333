// Part of the IM client SDK replacement: the app's "poke" message (no fields).
package cn.wildfirechat.message;

public class PokeAStampMessageContent extends MessageContent {

    public PokeAStampMessageContent() {
    }

    @Override
    public int getType() {
        return MessageContentType.ContentType_PokeAStamp;
    }

    @Override
    public String digest() {
        return "[戳一戳]";
    }
}
