/*
 * Connects a QSFriendCircleFragment to its inflated views. bind looks up the image viewer and both
 * tab labels by id, casts each one, stores it in the target's field, and sends clicks on the two
 * labels to the target methods of the same name. unbind clears those fields.
 */
package cn.dorsarix.chat.qushe.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ch.ielse.view.imagewatcher.ImageWatcher;

import cn.dorsarix.chat.R;

public class QSFriendCircleFragment$$ViewBinder<T extends cn.dorsarix.chat.qushe.msg.QSFriendCircleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image_watcher, "field 'mImageWatcher'");
    target.mImageWatcher = (ImageWatcher) finder.castView(view, R.id.image_watcher, "field 'mImageWatcher'");
    view = (View) finder.findRequiredView(source, R.id.tv_circle, "field 'tv_circle' and method 'tv_circle'");
    target.tv_circle = (TextView) finder.castView(view, R.id.tv_circle, "field 'tv_circle'");
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
    // still being handled, so a quick double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.tv_circle();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_friend_circle, "field 'tv_friend_circle' and method 'tv_friend_circle'");
    target.tv_friend_circle = (TextView) finder.castView(view, R.id.tv_friend_circle, "field 'tv_friend_circle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.tv_friend_circle();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the unbound views be collected. After this, the click methods on
    // the target would throw a NullPointerException if they were called.
    target.mImageWatcher = null;
    target.tv_circle = null;
    target.tv_friend_circle = null;
  }
}
