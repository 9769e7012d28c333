/*
 * Callback run when a search result row is clicked, given the fragment, views and result item.
 */
package cn.dorsarix.chat.kit.search;

import android.view.View;

import androidx.fragment.app.Fragment;

public interface OnResultItemClickListener<R> {
    void onResultItemClick(Fragment fragment, View rootView, View itemView, R result);
}
