/*
 * ButterKnife binder for the status text view of the connection notice; it throws if the id is
 * missing.
 */
package cn.dorsarix.chat.kit.conversationlist.notification.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

public class ConnectionNotificationViewHolder$$ViewBinder<T extends ConnectionNotificationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statusTextView, "field 'statusTextView'");
    target.statusTextView = finder.castView(view, R.id.statusTextView, "field 'statusTextView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the view reference on unbind.
    target.statusTextView = null;
  }
}
