/*
 * ButterKnife binder that fills the fragment's `recyclerView` from its layout and throws if the id
 * is absent.
 */
package cn.dorsarix.chat.kit.conversationlist;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

public class ConversationListFragment$$ViewBinder<T extends ConversationListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the reference so the fragment does not keep the destroyed view.
    target.recyclerView = null;
  }
}
