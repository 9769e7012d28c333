/*
 * Gives PhotoGridAdapter 1 as its third constructor argument and implements its two cell
 * callbacks. A delete tap and an image tap are each forwarded, with the cell position, to the
 * OnClickListener supplied at construction.
 */
package cn.dorsarix.chat.qushe.ui.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Student certificate grid: one photo, or the add cell.
 */
public class StudentCertificationGridViewAdapter extends PhotoGridAdapter {
    /**
     * Must be non-null, because onDelete and onImage call it without a check.
     */
    private final OnClickListener listener;

    public StudentCertificationGridViewAdapter(Context context, ArrayList<String> photos, OnClickListener listener) {
        super(context, photos, 1);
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

    /**
     * Both callbacks receive the position of the tapped cell, exactly as PhotoGridAdapter passed
     * it.
     */
    public interface OnClickListener {
        void onDeletClickListener(int position);

        void onImgClickListener(int position);
    }
}
