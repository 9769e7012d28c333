/*
 * Base RecyclerView holder for search result rows; subclasses fill their views from one result in
 * onBind.
 */
package cn.dorsarix.chat.kit.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ResultItemViewHolder<T> extends RecyclerView.ViewHolder {

    public ResultItemViewHolder(View itemView) {
        super(itemView);
    }

    abstract void onBind(T result);
}
