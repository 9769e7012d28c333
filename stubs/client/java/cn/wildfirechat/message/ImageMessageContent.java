// Part of the IM client SDK replacement: an image message.
package cn.wildfirechat.message;

public class ImageMessageContent extends MediaMessageContent {

    public ImageMessageContent() {
    }

    public ImageMessageContent(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public int getType() {
        return MessageContentType.ContentType_Image;
    }

    @Override
    public String digest() {
        return "[图片]";
    }
}
