/*
 * Turns a list of image URLs or local paths into ImageViews for a NineGridView. getCount reports
 * how many entries there are, and getView builds one center-cropped view per position and starts a
 * Glide load with the options given at construction. The list is kept as passed, so changes made
 * by its owner show up on the next call.
 */
package cn.dorsarix.chat.kit.friendscircle.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Makes the picture views of a NineGridView from a post's urls.
 */
public class NineImageAdapter {
    private final Context context;
    private final RequestOptions requestOptions;
    private final DrawableTransitionOptions transitionOptions;
    private final List<String> urls;

    public NineImageAdapter(Context context, RequestOptions requestOptions, DrawableTransitionOptions transitionOptions, List<String> urls) {
        this.context = context;
        this.requestOptions = requestOptions;
        this.transitionOptions = transitionOptions;
        this.urls = urls;
    }

    public int getCount() {
        // A null list counts as zero pictures.
        return urls == null ? 0 : urls.size();
    }

    public ImageView getView(int position) {
        // Builds a new view on every call, and Glide loads into it asynchronously, so the picture
        // may appear after the view is returned.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(urls.get(position)).apply(requestOptions).transition(transitionOptions).into(imageView);
        return imageView;
    }
}
