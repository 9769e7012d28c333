/*
 * Copies the three views with these ids onto RealIdCardVerifyActivity's public fields when bound;
 * findRequiredView stops binding if an id is missing from the layout, castView checks each view's
 * type, and unbind clears the fields again.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

public class RealIdCardVerifyActivity$$ViewBinder<T extends RealIdCardVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'et_real_name'");
    target.et_real_name = (EditText) finder.castView(view, R.id.et_real_name, "field 'et_real_name'");
    view = finder.findRequiredView(source, R.id.et_real_idcard, "field 'et_real_idcard'");
    target.et_real_idcard = (EditText) finder.castView(view, R.id.et_real_idcard, "field 'et_real_idcard'");
    view = finder.findRequiredView(source, R.id.bt_submit_verify, "field 'bt_submit_verify'");
    target.bt_submit_verify = (Button) finder.castView(view, R.id.bt_submit_verify, "field 'bt_submit_verify'");
  }

  /**
   * Clears the same three fields that bind set, so the target does not keep the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.et_real_name = null;
    target.et_real_idcard = null;
    target.bt_submit_verify = null;
  }
}
