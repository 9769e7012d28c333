/*
 * Binds MessageFragment's views and listeners for ButterKnife. bind looks up four required views
 * in the inflated source, casts each into the target's matching field, and wires taps and long
 * presses to the target's handler methods. unbind clears those fields again. bind must run before
 * the fragment touches any of these fields.
 */
package cn.dorsarix.chat.qushe.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

import com.flyco.tablayout.CommonTabLayout;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every id here must exist in the inflated view.
    target.tablayout = (CommonTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'"), R.id.tablayout, "field 'tablayout'");
    target.flChange = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_change, "field 'flChange'"), R.id.fl_change, "field 'flChange'");
    // One lookup serves the field and both listeners, so the shared view variable is reused rather
    // than looked up three times.
    view = (View) finder.findRequiredView(source, R.id.iv_send_friend_circle, "field 'iv_send_friend_circle', method 'iv_send_friend_circle', and method 'iv_send_friend_circle_long'");
    target.iv_send_friend_circle = (ImageView) finder.castView(view, R.id.iv_send_friend_circle, "field 'iv_send_friend_circle'");
    // The debouncing listener drops rapid repeat taps before doClick runs, so a double tap opens
    // at most one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_send_friend_circle();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The handler's return value passes straight through, so its true consumes the long press.
        return target.iv_send_friend_circle_long();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_mail_list, "field 'iv_mail_list' and method 'iv_mail_list'");
    target.iv_mail_list = (ImageView) finder.castView(view, R.id.iv_mail_list, "field 'iv_mail_list'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_mail_list();
      }
    });
  }

  /**
   * Only the four field references are cleared; the listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.flChange = null;
    target.iv_send_friend_circle = null;
    target.iv_mail_list = null;
  }
}
