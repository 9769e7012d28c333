/*
 * Attaches a TransWaitReceiptFragment to its layout. bind resolves four required views by id into
 * the fragment's fields and routes clicks on the refund view to onViewClicked. unbind clears the
 * same four fields.
 */
package cn.dorsarix.chat.redpacketui.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

public class TransWaitReceiptFragment$$ViewBinder<T extends TransWaitReceiptFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_receipt_info, "field 'mTvReceiptInfo'");
    target.mTvReceiptInfo = finder.castView(view, R.id.tv_receipt_info, "field 'mTvReceiptInfo'");
    view = finder.findRequiredView(source, R.id.tv_trans_amount, "field 'mTvTransAmount'");
    target.mTvTransAmount = finder.castView(view, R.id.tv_trans_amount, "field 'mTvTransAmount'");
    view = finder.findRequiredView(source, R.id.tv_trans_time, "field 'mTvTransTime'");
    target.mTvTransTime = finder.castView(view, R.id.tv_trans_time, "field 'mTvTransTime'");
    // This one view is both stored in a field and given the click listener, so the fragment can
    // hide it and also receive its taps.
    view = finder.findRequiredView(source, R.id.tv_immediate_refund, "field 'tv_immediate_refund' and method 'onViewClicked'");
    target.tv_immediate_refund = finder.castView(view, R.id.tv_immediate_refund, "field 'tv_immediate_refund'");
    // Debouncing keeps a rapid second tap from calling onViewClicked again, which would set the
    // result and finish a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing all four fields lets the old view tree be released once the fragment's view is
    // destroyed.
    target.mTvReceiptInfo = null;
    target.mTvTransAmount = null;
    target.mTvTransTime = null;
    target.tv_immediate_refund = null;
  }
}
