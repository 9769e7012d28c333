/*
 * Wires three item views in DiscoveryFragment's layout to its click methods, in the form
 * ButterKnife looks up by the $$ViewBinder class-name suffix.
 */
package cn.dorsarix.chat.app.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

public class DiscoveryFragment$$ViewBinder<T extends DiscoveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the method when the id is absent from the
    // layout, so all three ids must exist.
    view = (View) finder.findRequiredView(source, R.id.chatRoomOptionItemView, "method 'chatRoom'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // starts one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chatRoom();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.robotOptionItemView, "method 'robot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.robot();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.channelOptionItemView, "method 'channel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.channel();
      }
    });
  }

  /**
   * Empty because bind stores no fields on the target; the listeners stay on the views until those
   * views are discarded.
   */
  @Override public void unbind(T target) {
  }
}
