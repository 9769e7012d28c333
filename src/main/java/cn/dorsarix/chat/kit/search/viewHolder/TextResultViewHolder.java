/*
 * Row holder for text results: it looks up the title and content views once at construction, then
 * fills them on each bind from a two-element array.
 */
package cn.dorsarix.chat.kit.search.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dorsarix.chat.R;

/**
 * A two-line result row (layout search_item_text): a title and the matching content.
 */
public class TextResultViewHolder extends ResultItemViewHolder<String[]> {
    private final TextView titleTextView;
    private final TextView contentTextView;

    public TextResultViewHolder(Fragment fragment, View itemView) {
        super(fragment, itemView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        contentTextView = itemView.findViewById(R.id.contentTextView);
    }

    @Override
    public void onBind(String keyword, String[] titleAndContent) {
        // Index 0 goes to the title and index 1 to the content; the keyword parameter is ignored,
        // and an array shorter than two throws.
        titleTextView.setText(titleAndContent[0]);
        contentTextView.setText(titleAndContent[1]);
    }
}
