/*
 * Wires AccountSafetyActivity's views and click handlers. After the parent binder runs, it finds
 * the required toolbar, title, ID and mobile views by id and casts them into the activity's
 * fields. It then attaches debounced listeners that route taps to changeZlid, changePassword and
 * forgetPassword. unbind only clears the four fields.
 */
package cn.dorsarix.chat.kit.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class AccountSafetyActivity$$ViewBinder<T extends AccountSafetyActivity> extends WfcBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup fails with its quoted description if the id is missing from
    // activity_accountsafety_layout, so the layout and this binder must change together.
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    target.mTvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.zlidTextView, "field 'zlidTextView'");
    target.zlidTextView = finder.castView(view, R.id.zlidTextView, "field 'zlidTextView'");
    view = finder.findRequiredView(source, R.id.mobileTextView, "field 'mobileTextView'");
    target.mobileTextView = finder.castView(view, R.id.mobileTextView, "field 'mobileTextView'");
    view = finder.findRequiredView(source, R.id.rl_zlid, "method 'changeZlid'");
    // Debouncing ignores a second tap before the listener resets, which keeps changeZlid from
    // launching two edit screens at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeZlid();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_change_password, "method 'changePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_forget_password, "method 'forgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // The listeners remain on the views; only the field references are released.
    target.mTvToolbarTitle = null;
    target.toolbar = null;
    target.zlidTextView = null;
    target.mobileTextView = null;
  }
}
