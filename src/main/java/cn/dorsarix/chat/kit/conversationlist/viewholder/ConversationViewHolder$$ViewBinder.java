/*
 * ButterKnife binder for the seven views of a conversation row. `findRequiredView` throws on any
 * missing id, so every conversation row layout must define all seven.
 */
package cn.dorsarix.chat.kit.conversationlist.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

public class ConversationViewHolder$$ViewBinder<T extends ConversationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView'");
    target.portraitImageView = finder.castView(view, R.id.portraitImageView, "field 'portraitImageView'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.iv_burn, "field 'iv_burn'");
    // Stored as a plain `View` with no cast, unlike the other fields.
    target.iv_burn = view;
    view = finder.findRequiredView(source, R.id.iv_official, "field 'iv_official'");
    target.iv_official = finder.castView(view, R.id.iv_official, "field 'iv_official'");
    view = finder.findRequiredView(source, R.id.contentTextView, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.contentTextView, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.timeTextView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.timeTextView, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.unreadCountTextView, "field 'unreadCountTextView'");
    target.unreadCountTextView = finder.castView(view, R.id.unreadCountTextView, "field 'unreadCountTextView'");
  }

  @Override
  public void unbind(T target) {
    // Clears all seven references so the holder releases the row's views.
    target.portraitImageView = null;
    target.nameTextView = null;
    target.iv_burn = null;
    target.iv_official = null;
    target.contentTextView = null;
    target.timeTextView = null;
    target.unreadCountTextView = null;
  }
}
