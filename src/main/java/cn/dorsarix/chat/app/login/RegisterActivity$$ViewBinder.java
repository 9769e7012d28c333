/*
 * Binds the registration screen's views to the activity's fields and routes clicks to its methods,
 * then clears those fields again. bind first lets the base activity's binder run, then looks up
 * each view by id in source, casts it into the matching field and, for clickable views, attaches a
 * listener that calls the activity's handler. unbind releases the same ten fields after the base
 * class releases its own, so the pair must be called in that order over the activity's life.
 */
package cn.dorsarix.chat.app.login;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

/**
 * Extending the base activity's binder keeps the base class's fields bound and released in step
 * with these, so the type parameter must stay a RegisterActivity.
 */
public class RegisterActivity$$ViewBinder<T extends cn.dorsarix.chat.app.login.RegisterActivity> extends cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs before any field here is set, so base views are already bound when this
    // screen's handlers could first fire.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws with the given description if the layout lacks this id, so a renamed
    // id fails at bind time rather than leaving a null field; the one lookup serves both the field
    // and the listener.
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait' and method 'changePortrait'");
    target.iv_portrait = finder.castView(view, R.id.iv_portrait, "field 'iv_portrait'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap calls the handler once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.changePortrait();
      }
    });
    target.et_nickname = finder.castView(finder.findRequiredView(source, R.id.et_nickname, "field 'et_nickname'"), R.id.et_nickname, "field 'et_nickname'");
    target.et_password = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'et_password'"), R.id.et_password, "field 'et_password'");
    target.et_repetition_password = finder.castView(finder.findRequiredView(source, R.id.et_repetition_password, "field 'et_repetition_password'"), R.id.et_repetition_password, "field 'et_repetition_password'");
    target.et_code = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'et_code'"), R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'getCode'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.getCode();
      }
    });
    target.et_mobile = finder.castView(finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'"), R.id.et_mobile, "field 'et_mobile'");
    view = finder.findRequiredView(source, R.id.bt_register, "field 'bt_register' and method 'register'");
    target.bt_register = finder.castView(view, R.id.bt_register, "field 'bt_register'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.register();
      }
    });
    // The field and the handler share the name iv_agree; the click calls the method, which toggles
    // the agreement state.
    view = finder.findRequiredView(source, R.id.iv_agree, "field 'iv_agree' and method 'iv_agree'");
    target.iv_agree = finder.castView(view, R.id.iv_agree, "field 'iv_agree'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.iv_agree();
      }
    });
    target.mTvToolbarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'"), R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    // The two policy links get only click handlers and no field, which is why unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "method 'tv_user_agreement'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.tv_user_agreement();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'tv_privacy_policy'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.tv_privacy_policy();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Base fields are released first, mirroring bind, which set them first.
    super.unbind(target);

    // Only the field references are dropped; the click listeners stay on the views, which keep a
    // reference to target.
    target.iv_portrait = null;
    target.et_nickname = null;
    target.et_password = null;
    target.et_repetition_password = null;
    target.et_code = null;
    target.tv_getcode = null;
    target.et_mobile = null;
    target.bt_register = null;
    target.iv_agree = null;
    target.mTvToolbarTitle = null;
  }
}
