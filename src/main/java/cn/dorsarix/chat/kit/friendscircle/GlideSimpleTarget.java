/*
 * Adapts a Glide CustomTarget<Bitmap> to ImageWatcher's LoadCallback, so a picture Glide loads for
 * the viewer reports its start, result and failure to the viewer. Each Glide callback forwards its
 * argument unchanged to the matching LoadCallback method.
 */
package cn.dorsarix.chat.kit.friendscircle;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Hands the bitmap Glide loads for the picture viewer back to it.
 */
public class GlideSimpleTarget extends CustomTarget<Bitmap> {
    private final ImageWatcher.LoadCallback callback;

    public GlideSimpleTarget(ImageWatcher.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        callback.onResourceReady(resource);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        callback.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        callback.onLoadFailed(errorDrawable);
    }

    /**
     * There is nothing to release here, because this target keeps no reference to the bitmap it
     * handed on.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
