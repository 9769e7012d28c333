/*
 * Assigns the two views of InformationFragment's layout to its news_list and tv_hint fields, and
 * clears them on unbind.
 */
package cn.dorsarix.chat.app.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

public class InformationFragment$$ViewBinder<T extends InformationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView checks the found view against the field type, so a view of another class under this
    // id fails at bind time.
    target.news_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.news_list, "field 'news_list'"), R.id.news_list, "field 'news_list'");
    target.tv_hint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'"), R.id.tv_hint, "field 'tv_hint'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the views be released; code touching them after unbind sees null.
    target.news_list = null;
    target.tv_hint = null;
  }
}
