// Part of the IM client SDK replacement: a content with a file. sendMessage uploads localPath to
// the IM server first when remoteUrl is empty.
package cn.wildfirechat.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public abstract class MediaMessageContent extends MessageContent {
    public String localPath;
    public String remoteUrl;
    /** A small JPEG preview, Base64 (images and videos). */
    protected String thumbnailData;

    public Bitmap getThumbnail() {
        if (thumbnailData == null) {
            return null;
        }
        byte[] bytes = Base64.decode(thumbnailData, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public void setThumbnail(Bitmap thumbnail) {
        if (thumbnail == null) {
            thumbnailData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 60, out);
        thumbnailData = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
