/*
 * Sets up PhotoGridAdapter with a limit of nine photos. Each delete tap and image tap is passed,
 * with its grid position, to the caller's OnClickListener.
 */
package cn.dorsarix.chat.qushe.ui.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Profile photo grid: up to 9 photos, the first being the portrait, then an add cell.
 */
public class ModifyInformationPictureAdapter extends PhotoGridAdapter {
    private final OnClickListener listener;

    public ModifyInformationPictureAdapter(Context context, ArrayList<String> photos, OnClickListener listener) {
        // With nine photos the add cell disappears. With eight or fewer, it shows after the last
        // photo.
        super(context, photos, 9);
        this.listener = listener;
    }

    @Override
    void onDelete(int position) {
        listener.onDeletClickListener(position);
    }

    @Override
    void onImage(int position) {
        listener.onImgClickListener(position);
    }

    public interface OnClickListener {
        void onDeletClickListener(int index);

        void onImgClickListener(int index);
    }
}
