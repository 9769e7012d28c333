/*
 * Connects a TransReceiptDoneFragment to its inflated layout. bind looks up each required view by
 * resource id, casts it into the matching fragment field, and wires the balance-check view to the
 * fragment's click handler. unbind clears those same fields. The fragment calls bind in
 * onCreateView and unbind in onDestroyView, so the fields are only usable between those two calls.
 */
package cn.dorsarix.chat.redpacketui.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

public class TransReceiptDoneFragment$$ViewBinder<T extends TransReceiptDoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.tv_trans_amount, "field 'mTvTransAmount'");
    target.mTvTransAmount = finder.castView(view, R.id.tv_trans_amount, "field 'mTvTransAmount'");
    view = finder.findRequiredView(source, R.id.tv_trans_time, "field 'mTvTransTime'");
    target.mTvTransTime = finder.castView(view, R.id.tv_trans_time, "field 'mTvTransTime'");
    view = finder.findRequiredView(source, R.id.tv_receipt_time, "field 'mTvReceiptTime'");
    target.mTvReceiptTime = finder.castView(view, R.id.tv_receipt_time, "field 'mTvReceiptTime'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_transaction_number, "field 'mTvTransID'");
    target.mTvTransID = finder.castView(view, R.id.tv_transaction_number, "field 'mTvTransID'");
    // Only a listener is attached here; no field keeps this view, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_check_balances, "method 'onViewClicked'");
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the references lets the destroyed view tree be released while the fragment instance
    // lives on.
    target.mTvTransAmount = null;
    target.mTvTransTime = null;
    target.mTvReceiptTime = null;
    target.tv_name = null;
    target.mTvTransID = null;
  }
}
