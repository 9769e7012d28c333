// Replacement for the lqr image picker library (no registry serves it): builds the intent of the
// picker screen, which lists the device's images (and videos) from MediaStore and hands back the
// picked files under "extra_result_items".
package com.lqr.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lqr.imagepicker.ui.ImageGridActivity;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_LIMIT = "limit";
    public static final String EXTRA_SHOW_VIDEO = "show_video";
    public static final String EXTRA_VIDEO_MAX_DURATION = "video_max_duration";

    private int limit = 1;
    private boolean showVideo;
    private long videoMaxDuration;

    public static ImagePicker picker() {
        return new ImagePicker();
    }

    /**
     * The camera is a device: the picker offers what the gallery holds.
     */
    public ImagePicker showCamera(boolean show) {
        return this;
    }

    public ImagePicker showVideo(boolean show) {
        this.showVideo = show;
        return this;
    }

    public ImagePicker setVideoMaxDuration(long millis) {
        this.videoMaxDuration = millis;
        return this;
    }

    public ImagePicker enableMultiMode(int limit) {
        this.limit = limit;
        return this;
    }

    public Intent buildPickIntent(Context context) {
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra(EXTRA_LIMIT, limit);
        intent.putExtra(EXTRA_SHOW_VIDEO, showVideo);
        intent.putExtra(EXTRA_VIDEO_MAX_DURATION, videoMaxDuration);
        return intent;
    }

    public void pick(Activity activity, int requestCode) {
        activity.startActivityForResult(buildPickIntent(activity), requestCode);
    }

    public void pick(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(buildPickIntent(fragment.getContext()), requestCode);
    }
}
