/*
 * Loads avatar images into ImageViews with Glide in three shapes: rounded, circular and plain
 * centre-cropped. Each loader first asks isValidContextForGlide whether the context can still take
 * a load, so a late call from a closing screen returns without loading.
 */
package cn.dorsarix.chat.redpacketui.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /**
     * Avatar with rounded corners.
     */
    public static void loadRoundAvatar(Context context, int placeholder, String url, ImageView imageView) {
        // A rejected context returns before Glide.with is called.
        if (!isValidContextForGlide(context)) {
            return;
        }
        // CenterCrop runs before RoundedCorners(10), so the 10-pixel corners are cut from the
        // cropped image; the placeholder also stands in on error.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).transform(new CenterCrop(), new RoundedCorners(10)))
                .into(imageView);
    }

    /**
     * Circular avatar.
     */
    public static void loadRotundityAvatar(Context context, int placeholder, String url, ImageView imageView) {
        if (!isValidContextForGlide(context)) {
            return;
        }
        // The placeholder doubles as the error image here as well.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).transform(new CircleCrop()))
                .into(imageView);
    }

    public static void loadAvatar(Context context, int placeholder, int error, String url, ImageView imageView) {
        if (!isValidContextForGlide(context)) {
            return;
        }
        // Unlike the two loaders above, this one takes a separate error drawable.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error).centerCrop())
                .into(imageView);
    }

    /**
     * Glide refuses a destroyed activity.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A finishing activity is refused too, not only a destroyed one.
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        // A non-activity context, such as the application context, passes.
        return true;
    }
}
