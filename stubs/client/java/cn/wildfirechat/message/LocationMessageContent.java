// Part of the IM client SDK replacement: a location message (title, coordinates, map preview).
package cn.wildfirechat.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class LocationMessageContent extends MessageContent {
    private String title;
    private double lat;
    private double lng;
    private String thumbnailData;

    public LocationMessageContent() {
    }

    public LocationMessageContent(String title, double lat, double lng, Bitmap thumbnail) {
        this.title = title;
        this.lat = lat;
        this.lng = lng;
        if (thumbnail != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 60, out);
            thumbnailData = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }

    public String getTitle() {
        return title;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public Bitmap getThumbnail() {
        if (thumbnailData == null) {
            return null;
        }
        byte[] bytes = Base64.decode(thumbnailData, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public int getType() {
        return MessageContentType.ContentType_Location;
    }

    @Override
    public String digest() {
        return "[位置]" + title;
    }
}
