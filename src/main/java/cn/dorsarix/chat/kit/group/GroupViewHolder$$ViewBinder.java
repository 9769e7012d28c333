/*
 * Binds the portrait, name and category views of one group row to the GroupViewHolder fields, and
 * nulls them on unbind.
 */
package cn.dorsarix.chat.kit.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

public class GroupViewHolder$$ViewBinder<T extends cn.dorsarix.chat.kit.group.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Has no base binder, so only these three fields are bound. findRequiredView fails if any of the
   * ids is missing from the item layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView'");
    target.portraitImageView = finder.castView(view, R.id.portraitImageView, "field 'portraitImageView'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.categoryTextView, "field 'categoryTextView'");
    target.categoryTextView = finder.castView(view, R.id.categoryTextView, "field 'categoryTextView'");
  }

  /**
   * Clears all three view fields so the holder no longer references its views.
   */
  @Override public void unbind(T target) {

    target.portraitImageView = null;
    target.nameTextView = null;
    target.categoryTextView = null;
  }
}
