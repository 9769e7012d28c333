// Part of the IM client SDK replacement: a video message.
package cn.wildfirechat.message;

public class VideoMessageContent extends MediaMessageContent {
    /** Length in ms. */
    public long duration;

    public VideoMessageContent() {
    }

    public VideoMessageContent(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public int getType() {
        return MessageContentType.ContentType_Video;
    }

    @Override
    public String digest() {
        return "[视频]";
    }
}
