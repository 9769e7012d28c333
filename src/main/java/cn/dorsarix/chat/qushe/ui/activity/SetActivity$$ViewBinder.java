/*
 * Wires SetActivity's clicks for ButterKnife after the base binder has run. The back icon calls
 * toBack and the reward row calls setReward, each through a debouncing listener that ignores rapid
 * repeat taps. Both views are looked up as required, so a layout missing either id fails at bind
 * time.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class SetActivity$$ViewBinder<T extends SetActivity> extends WfcBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Lets the base activity bind its own views before this class adds its handlers.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'toBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_set_reward, "method 'setReward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReward();
      }
    });
  }
}
