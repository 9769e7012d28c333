/*
 * Holds the data for one preview item. MMPreviewActivity reads its type, thumbnail, media URL and
 * local path to decide what to show and where to load it from.
 */
package cn.dorsarix.chat.kit.preview;

import android.graphics.Bitmap;

/**
 * One picture (type 0) or video (type 1) shown by MMPreviewActivity.
 */
public class MediaEntry {
    /**
     * MMPreviewActivity treats 1 as a video and any other value as a picture.
     */
    private int type;
    /**
     * The bitmap is held in memory, which is why entries go through MMPreviewActivity's static
     * list instead of the intent.
     */
    private Bitmap thumbnail;
    private String thumbnailUrl;
    private String mediaUrl;
    /**
     * MMPreviewActivity uses it instead of mediaUrl when it names an existing file.
     */
    private String mediaLocalPath;
    private long messageUid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaLocalPath() {
        return mediaLocalPath;
    }

    public void setMediaLocalPath(String mediaLocalPath) {
        this.mediaLocalPath = mediaLocalPath;
    }

    public long getMessageUid() {
        return messageUid;
    }

    public void setMessageUid(long messageUid) {
        this.messageUid = messageUid;
    }
}
