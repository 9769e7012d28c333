/*
 * Base holder for search result rows: subclasses get the hosting fragment and the row view when
 * constructed, then onBind fills the row from the search keyword and one result of type R.
 */
package cn.dorsarix.chat.kit.search.viewHolder;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 搜索结果列表的ViewHolder的基类，其他具体分类的ViewHolder都继承自此
 *
 * @param <R> 具体分类的搜索结果列表的数据类型
 */
public abstract class ResultItemViewHolder<R> extends RecyclerView.ViewHolder {

    protected Fragment fragment;

    public ResultItemViewHolder(Fragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
    }

    /**
     * 子类实现此方法，绑定具体分类的数据到View中
     *
     * @param keyword
     * @param searchResult
     */
    public abstract void onBind(String keyword, R searchResult);
}
