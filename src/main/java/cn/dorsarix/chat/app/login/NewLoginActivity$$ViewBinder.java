/*
 * Looks up each login-screen view by resource ID in a source given through a ButterKnife Finder,
 * stores the cast view in the matching field of a NewLoginActivity, and wires click handlers to
 * the activity's methods. bind calls the WfcBaseActivity$$ViewBinder first and then fills this
 * activity's own fields. unbind calls the parent and then clears those same fields. bind must run
 * before the activity touches any of these fields, and after unbind they are null again.
 */
package cn.dorsarix.chat.app.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

/**
 * The type parameter lets one binder serve NewLoginActivity and any subclass, while the parent
 * binder handles the fields declared higher up the hierarchy.
 */
public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> extends WfcBaseActivity$$ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without any of these IDs makes bind throw
   * instead of leaving a null field. The quoted string names the field or method for that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first, so the base activity's views are bound before any of this class's handlers can
    // be reached.
    super.bind(finder, target, source);

    // Reused for every lookup. Each handler captures target, not this variable, so reassigning it
    // does not affect listeners already attached.
    View view;
    // castView casts to the field's declared type and fails with the description if the layout
    // holds a different view class under this ID.
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    target.et_account = finder.castView(view, R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'getCode'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    // DebouncingOnClickListener drops further clicks until a runnable it posts re-enables
    // clicking, so a fast double tap reaches getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'register'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register();
      }
    });
    // These container views get fields but no listener, and the activity reads or toggles them
    // through the fields.
    view = finder.findRequiredView(source, R.id.ll_password_register, "field 'll_password_register'");
    target.ll_password_register = finder.castView(view, R.id.ll_password_register, "field 'll_password_register'");
    view = finder.findRequiredView(source, R.id.ll_code_register, "field 'll_code_register'");
    target.ll_code_register = finder.castView(view, R.id.ll_code_register, "field 'll_code_register'");
    view = finder.findRequiredView(source, R.id.ll_login_page, "field 'll_login_page'");
    target.ll_login_page = finder.castView(view, R.id.ll_login_page, "field 'll_login_page'");
    view = finder.findRequiredView(source, R.id.ll_password_login, "field 'll_password_login'");
    target.ll_password_login = finder.castView(view, R.id.ll_password_login, "field 'll_password_login'");
    view = finder.findRequiredView(source, R.id.ll_close_password, "field 'll_close_password' and method 'closePasswordPage'");
    target.ll_close_password = finder.castView(view, R.id.ll_close_password, "field 'll_close_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closePasswordPage();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_code_login, "field 'll_code_login'");
    target.ll_code_login = finder.castView(view, R.id.ll_code_login, "field 'll_code_login'");
    view = finder.findRequiredView(source, R.id.ll_close_code, "field 'll_close_code' and method 'closeCodePage'");
    target.ll_close_code = finder.castView(view, R.id.ll_close_code, "field 'll_close_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeCodePage();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_agree, "field 'll_agree'");
    target.ll_agree = finder.castView(view, R.id.ll_agree, "field 'll_agree'");
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy' and method 'tv_privacy_policy'");
    target.tv_privacy_policy = finder.castView(view, R.id.tv_privacy_policy, "field 'tv_privacy_policy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_privacy_policy();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_agree, "field 'iv_agree' and method 'iv_agree'");
    target.iv_agree = finder.castView(view, R.id.iv_agree, "field 'iv_agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_agree();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_password_login, "field 'bt_password_login' and method 'passwordLogin'");
    target.bt_password_login = finder.castView(view, R.id.bt_password_login, "field 'bt_password_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.passwordLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_code_login, "field 'bt_code_login' and method 'codeLogin'");
    target.bt_code_login = finder.castView(view, R.id.bt_code_login, "field 'bt_code_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.codeLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_number, "field 'tv_show_number'");
    target.tv_show_number = finder.castView(view, R.id.tv_show_number, "field 'tv_show_number'");
    // The last three views are only click targets. No field holds them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "method 'tv_user_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_user_agreement();
      }
    });
    // A click on the view with ID tv_code_login calls passwordPage, and a click on bt_getcode
    // calls codePage.
    view = finder.findRequiredView(source, R.id.tv_code_login, "method 'passwordPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.passwordPage();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_getcode, "method 'codePage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.codePage();
      }
    });
  }

  /**
   * Nulls the nineteen fields set in bind, so the activity no longer refers to these views. The
   * listeners attached in bind stay on the views and still hold target.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.et_account = null;
    target.et_password = null;
    target.et_mobile = null;
    target.et_code = null;
    target.tv_getcode = null;
    target.tv_register = null;
    target.ll_password_register = null;
    target.ll_code_register = null;
    target.ll_login_page = null;
    target.ll_password_login = null;
    target.ll_close_password = null;
    target.ll_code_login = null;
    target.ll_close_code = null;
    target.ll_agree = null;
    target.tv_privacy_policy = null;
    target.iv_agree = null;
    target.bt_password_login = null;
    target.bt_code_login = null;
    target.tv_show_number = null;
  }
}
