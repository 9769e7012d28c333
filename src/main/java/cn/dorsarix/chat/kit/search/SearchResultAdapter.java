/*
 * Flattens search results from several modules into one RecyclerView list. Each submitted
 * SearchResult adds an optional heading row, then one row per item. The module that found an item
 * creates, binds and handles clicks for that item's row. Adapter view types are indices into a
 * registry of (module, module view type) pairs that getItemViewType builds as rows appear, and
 * onCreateViewHolder reads that registry back. reset clears the rows but keeps the registry.
 */
package cn.dorsarix.chat.kit.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.dorsarix.chat.R;

/**
 * The results of one search, module by module, each under its heading.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative so it cannot collide with registry indices, which start at 0.
     */
    private static final int TYPE_CATEGORY = -1;
    private final Fragment fragment;
    /** Each row: a heading (String) or a result (module and item). */
    private final List<Object[]> rows = new ArrayList<>();
    /** Adapter view type = index here: a module and its own view type. */
    private final List<Object[]> viewTypes = new ArrayList<>();

    public SearchResultAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Appends after earlier rows rather than replacing them, so modules appear in the order their
     * results are submitted; a module whose category is null gets no heading row.
     */
    @SuppressWarnings("unchecked")
    public void submitSearResult(SearchResult result) {
        if (result.module.category() != null) {
            rows.add(new Object[]{result.module.category()});
        }
        for (Object item : result.result) {
            rows.add(new Object[]{result.module, item});
        }
        notifyDataSetChanged();
    }

    public void reset() {
        rows.clear();
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getItemViewType(int position) {
        Object[] row = rows.get(position);
        // A one-element row is a heading; result rows always have two elements, the module and the
        // item.
        if (row.length == 1) {
            return TYPE_CATEGORY;
        }
        SearchableModule module = (SearchableModule) row[0];
        int moduleType = module.getViewType(row[1]);
        for (int i = 0; i < viewTypes.size(); i++) {
            // Modules are compared by identity. Example: the first contact row registers (contact
            // module, R.layout.contact_item_contact) as type 0, and a group row then registers
            // type 1. Later contact rows reuse type 0.
            if (viewTypes.get(i)[0] == module && (int) viewTypes.get(i)[1] == moduleType) {
                return i;
            }
        }
        // The registry is never cleared, so an index handed out stays valid across reset and later
        // searches.
        viewTypes.add(new Object[]{module, moduleType});
        return viewTypes.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CATEGORY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_category, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        // viewType is an index that getItemViewType returned earlier, because RecyclerView asks
        // for an item's type before it creates a holder for that type.
        Object[] type = viewTypes.get(viewType);
        return ((SearchableModule) type[0]).onCreateViewHolder(fragment, parent, (int) type[1]);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object[] row = rows.get(position);
        // The heading layout's root view is itself cast to the TextView that receives the heading
        // text.
        if (row.length == 1) {
            ((TextView) holder.itemView).setText((String) row[0]);
            return;
        }
        SearchableModule module = (SearchableModule) row[0];
        module.onBind(fragment, holder, row[1]);
        // The listener is set again on every bind so that a recycled holder acts on the item it
        // now shows, not on an earlier one.
        holder.itemView.setOnClickListener(v -> module.onClick(fragment, holder, v, row[1]));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
