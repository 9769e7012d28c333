/*
 * A base class for photo grids. Each string in photos becomes an item_photo_grid cell with a
 * delete mark, and one add cell follows at the end while fewer than max photos are held.
 * Subclasses decide what delete taps and image taps do. The list is shared with the caller, who
 * edits it and then refreshes the adapter.
 */
package cn.dorsarix.chat.qushe.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.dorsarix.chat.R;

/**
 * Grid of photos (local paths or URLs) with a delete mark on each, followed by an add cell while
 * fewer than the maximum are held.
 */
abstract class PhotoGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> photos;
    private final int max;

    PhotoGridAdapter(Context context, List<String> photos, int max) {
        this.context = context;
        this.photos = photos;
        this.max = max;
    }

    abstract void onDelete(int position);

    abstract void onImage(int position);

    @Override
    public int getCount() {
        // Adds one cell for the add button while under the limit: 3 photos with max 9 give 4
        // cells, and 9 photos give 9.
        return photos.size() < max ? photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no photo, so its item is null.
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false);
        }
        ImageView photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        ImageView delete = (ImageView) convertView.findViewById(R.id.iv_delete);
        if (position < photos.size()) {
            // Glide loads the string whether it is a local path or a URL.
            Glide.with(context).load(photos.get(position)).into(photo);
            delete.setVisibility(View.VISIBLE);
        } else {
            photo.setImageResource(R.mipmap.ic_qs_take_photo);
            // The add cell shows the take-photo icon and has no delete mark.
            delete.setVisibility(View.GONE);
        }
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photo cells and the add cell both report through onImage. A subclass tells them
                // apart by comparing position with the photo count, since the add cell's position
                // equals that count.
                onImage(position);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete(position);
            }
        });
        return convertView;
    }
}
