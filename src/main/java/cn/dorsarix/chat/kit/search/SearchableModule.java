package cn.dorsarix.chat.kit.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One kind of search result (users, groups, messages): how it is found, and how a row shows it.
 * search runs off the main thread and may block.
 */
public abstract class SearchableModule<R, V extends RecyclerView.ViewHolder> {

    /**
     * The heading above this module's results, or null for none.
     */
    public abstract String category();

    /**
     * Higher first.
     */
    public abstract int priority();

    /**
     * Called on the search executor's thread. Null or an empty list means nothing is shown for
     * this module.
     */
    public abstract List<R> search(String keyword);

    public abstract boolean expandable();

    /**
     * SearchResultAdapter pairs this value with the module instance, so different modules may
     * return the same number.
     */
    public abstract int getViewType(R r);

    /**
     * viewType is a value this module's getViewType returned.
     */
    public abstract V onCreateViewHolder(Fragment fragment, ViewGroup parent, int viewType);

    public abstract void onBind(Fragment fragment, V holder, R r);

    public abstract void onClick(Fragment fragment, V holder, View itemView, R r);
}
