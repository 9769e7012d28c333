/*
 * Butter Knife binder for the settings screen. After the base binder runs, it finds three required
 * views and attaches debounced click listeners that call the activity's accountSafety, about and
 * logout methods. It stores nothing on the activity, so unbind only delegates to the base.
 */
package cn.dorsarix.chat.kit.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends WfcBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws if the view is absent; the text describes the binding in that error.
    view = finder.findRequiredView(source, R.id.accountSafetyOptionItemView, "method 'accountSafety'");
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountSafety();
      }
    });
    view = finder.findRequiredView(source, R.id.aboutOptionItemView, "method 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
  }
}
