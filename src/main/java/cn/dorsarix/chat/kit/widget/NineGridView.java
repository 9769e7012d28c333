/*
 * Lays out up to nine image views from a NineImageAdapter as square cells. setAdapter replaces the
 * children and wires their clicks. onMeasure sizes every cell from the width it is given and the
 * child count. onLayout then places the cells row by row using columns(). imageViews holds the
 * same views in the same order as the children, so getImageViews returns the views that were laid
 * out.
 */
package cn.dorsarix.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorsarix.chat.kit.friendscircle.adapters.NineImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine pictures of a post: one alone at two thirds of the width, four in two rows of two,
 * otherwise rows of three.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }

    private final List<ImageView> imageViews = new ArrayList<>();
    private final int gap;
    private OnImageClickListener onImageClickListener;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    public List<ImageView> getImageViews() {
        return imageViews;
    }

    public void setAdapter(NineImageAdapter adapter) {
        removeAllViews();
        imageViews.clear();
        // Adapter items past the ninth are dropped and never shown.
        int count = Math.min(adapter.getCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView imageView = adapter.getView(i);
            // Copies the loop index into an effectively final local, so each lambda reports its
            // own position.
            int position = i;
            imageView.setOnClickListener(v -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(position, v);
                }
            });
            imageViews.add(imageView);
            addView(imageView);
        }
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        // One child fills a single column and four children form a 2×2 block. Any other count uses
        // three columns.
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // A single image takes two thirds of the width. Otherwise a cell is a third of the width
        // left after two gaps: 1080 px with 8 px gaps gives (1080−16)/3 = 354 px, and this holds
        // in the four-picture layout too.
        int cell = count == 1 ? width * 2 / 3 : (width - 2 * gap) / 3;
        // Rounds the row count up, so seven images in three columns give three rows.
        int rows = count == 0 ? 0 : (count + columns() - 1) / columns();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            // Cells start at the view's origin and are left-aligned. With 354 px cells and 8 px
            // gaps, child 4 of a three-column grid lands at (362, 362).
            int left = (i % columns) * (size + gap);
            int top = (i / columns) * (size + gap);
            child.layout(left, top, left + size, top + size);
        }
    }
}
