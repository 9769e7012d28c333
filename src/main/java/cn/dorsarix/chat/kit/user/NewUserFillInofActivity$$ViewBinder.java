/*
 * Butter Knife binder for the new-user info screen: it assigns the nickname field and the save
 * button on the activity, and makes the button call save through a debounced listener. unbind runs
 * the base unbind, then clears both fields.
 */
package cn.dorsarix.chat.kit.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class NewUserFillInofActivity$$ViewBinder<T extends NewUserFillInofActivity> extends WfcBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'et_nickname'");
    target.et_nickname = finder.castView(view, R.id.et_nickname, "field 'et_nickname'");
    // One view serves both as a field and as a click target, so the description names both in the
    // error thrown when it is missing.
    view = finder.findRequiredView(source, R.id.bt_save, "field 'bt_save' and method 'save'");
    target.bt_save = finder.castView(view, R.id.bt_save, "field 'bt_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing these leaves the activity holding no reference to the bound views after unbind.
    target.et_nickname = null;
    target.bt_save = null;
  }
}
