/*
 * Connects ForgetPaymentCodeActivity to its layout: bind looks up four views by id, stores them in
 * the activity's fields, and sends clicks on the code-request button and the confirm button to
 * onViewClicked; unbind clears those fields again.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

public class ForgetPaymentCodeActivity$$ViewBinder<T extends ForgetPaymentCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text if the layout has no view with the id, so
    // renaming an id in the layout needs the same change here.
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.et_forget_paymentcode_code, "field 'et_forget_paymentcode_code'");
    target.et_forget_paymentcode_code = finder.castView(view, R.id.et_forget_paymentcode_code, "field 'et_forget_paymentcode_code'");
    view = finder.findRequiredView(source, R.id.tv_forget_paymentcode_code, "field 'tv_forget_paymentcode_code' and method 'onViewClicked'");
    target.tv_forget_paymentcode_code = finder.castView(view, R.id.tv_forget_paymentcode_code, "field 'tv_forget_paymentcode_code'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_bind_bankcard, "field 'bt_bind_bankcard' and method 'onViewClicked'");
    target.bt_bind_bankcard = finder.castView(view, R.id.bt_bind_bankcard, "field 'bt_bind_bankcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity keeps no references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_hint = null;
    target.et_forget_paymentcode_code = null;
    target.tv_forget_paymentcode_code = null;
    target.bt_bind_bankcard = null;
  }
}
