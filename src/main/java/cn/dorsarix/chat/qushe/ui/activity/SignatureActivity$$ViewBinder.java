/*
 * Binds SignatureActivity for ButterKnife. It assigns the et_sign field, then hooks the back icon
 * to toBack and the finish text to finishSign through debouncing listeners. Each lookup fails if
 * its id is missing from the layout. unbind clears the field after the base unbind.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class SignatureActivity$$ViewBinder<T extends SignatureActivity> extends WfcBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.et_sign, "field 'et_sign'");
    // castView narrows the found view to the type of the EditText field.
    target.et_sign = finder.castView(view, R.id.et_sign, "field 'et_sign'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'toBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_finish, "method 'finishSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishSign();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.et_sign = null;
  }
}
