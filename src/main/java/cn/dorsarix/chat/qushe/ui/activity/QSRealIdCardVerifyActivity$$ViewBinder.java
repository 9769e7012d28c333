/*
 * Binds the three form views of QSRealIdCardVerifyActivity into its public fields by resource id,
 * and nulls the same fields on unbind.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

public class QSRealIdCardVerifyActivity$$ViewBinder<T extends QSRealIdCardVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // renamed id shows up at bind time, not as a later null.
    View view;
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'et_real_name'");
    target.et_real_name = finder.castView(view, R.id.et_real_name, "field 'et_real_name'");
    view = finder.findRequiredView(source, R.id.et_real_idcard, "field 'et_real_idcard'");
    target.et_real_idcard = finder.castView(view, R.id.et_real_idcard, "field 'et_real_idcard'");
    view = finder.findRequiredView(source, R.id.bt_submit_verify, "field 'bt_submit_verify'");
    target.bt_submit_verify = finder.castView(view, R.id.bt_submit_verify, "field 'bt_submit_verify'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set.
    target.et_real_name = null;
    target.et_real_idcard = null;
    target.bt_submit_verify = null;
  }
}
