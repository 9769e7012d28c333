// Part of the IM client SDK replacement: a video message; made from a file, it carries the video's
// first frame as its thumbnail.
package cn.wildfirechat.message;

import android.media.MediaMetadataRetriever;

public class VideoMessageContent extends MediaMessageContent {
    /** Length in ms. */
    public long duration;

    public VideoMessageContent() {
    }

    public VideoMessageContent(String localPath) {
        this.localPath = localPath;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localPath);
            setThumbnail(retriever.getFrameAtTime(0));
            retriever.release();
        } catch (Exception e) {
            // a file the device cannot read as a video goes without a frame
        }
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
