/*
 * Binds MatchActivity's fl_change container to its flChange field after the parent binder has run.
 * Debounced iv_back clicks go to the activity's iv_back method. unbind calls the parent's unbind
 * and then nulls flChange. iv_back is never stored, so flChange is the only field that needs
 * clearing.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class MatchActivity$$ViewBinder<T extends MatchActivity> extends WfcBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.fl_change, "field 'flChange'");
    target.flChange = finder.castView(view, R.id.fl_change, "field 'flChange'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.flChange = null;
  }
}
