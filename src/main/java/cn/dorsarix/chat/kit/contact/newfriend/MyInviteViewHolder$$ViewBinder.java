/*
 * Fills MyInviteViewHolder's view fields from a row layout by resource id and wires the accept
 * button to the holder's accept method. unbind clears those same fields afterwards. Each lookup is
 * required, so a layout that lacks one of the ids makes binding fail with the quoted field
 * description.
 */
package cn.dorsarix.chat.kit.contact.newfriend;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

/**
 * The target type is bounded to MyInviteViewHolder so that it can write the holder's
 * package-visible fields.
 */
public class MyInviteViewHolder$$ViewBinder<T extends MyInviteViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView'");
    target.portraitImageView = finder.castView(view, R.id.portraitImageView, "field 'portraitImageView'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.introTextView, "field 'introTextView'");
    target.introTextView = finder.castView(view, R.id.introTextView, "field 'introTextView'");
    // This one lookup serves both the acceptButton field and its click handler, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'accept'");
    target.acceptButton = finder.castView(view, R.id.acceptButton, "field 'acceptButton'");
    // A debouncing listener drops rapid repeated taps, so one burst of taps starts accept() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.accept();
      }
    });
    view = finder.findRequiredView(source, R.id.acceptStatusTextView, "field 'acceptStatusTextView'");
    target.acceptStatusTextView = finder.castView(view, R.id.acceptStatusTextView, "field 'acceptStatusTextView'");
  }

  /**
   * Clears exactly the five fields that bind set.
   */
  @Override public void unbind(T target) {
    target.portraitImageView = null;
    target.nameTextView = null;
    target.introTextView = null;
    target.acceptButton = null;
    target.acceptStatusTextView = null;
  }
}
