/*
 * Binds the receipt and amount text views of a TransferSuccessFragment by id and routes taps on
 * the complete button to onViewClicked. unbind clears only the two text fields, since the button
 * is not kept in a field.
 */
package cn.dorsarix.chat.redpacketui.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

public class TransferSuccessFragment$$ViewBinder<T extends TransferSuccessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_receipt, "field 'mTvReceipt'");
    target.mTvReceipt = finder.castView(view, R.id.tv_receipt, "field 'mTvReceipt'");
    view = finder.findRequiredView(source, R.id.tv_trans_amount, "field 'mTvTransAmount'");
    target.mTvTransAmount = finder.castView(view, R.id.tv_trans_amount, "field 'mTvTransAmount'");
    view = finder.findRequiredView(source, R.id.btn_trans_complete, "method 'onViewClicked'");
    // Debouncing keeps a quick double tap from calling setResultAndFinish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvReceipt = null;
    target.mTvTransAmount = null;
  }
}
