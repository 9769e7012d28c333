/*
 * Wires the recharge screen's layout to its activity: bind looks up each required view in source,
 * stores it in the matching public field of the target, and attaches click listeners that forward
 * to the activity's getcode or onViewClicked. unbind clears the same fields afterwards, so bind
 * must run first, and each view id must exist in the layout or binding fails.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

public class QSRpRechargeActivity$$ViewBinder<T extends QSRpRechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView only feed the error
   * ButterKnife raises when a view is missing or of the wrong type; the local view is reused for
   * each lookup, so each listener attaches to the view just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_bind_bankcard_code, "field 'et_bind_bankcard_code'");
    target.et_bind_bankcard_code = finder.castView(view, R.id.et_bind_bankcard_code, "field 'et_bind_bankcard_code'");
    view = finder.findRequiredView(source, R.id.tv_bind_bankcard_get_code, "field 'tv_bind_bankcard_get_code' and method 'getcode'");
    target.tv_bind_bankcard_get_code = finder.castView(view, R.id.tv_bind_bankcard_get_code, "field 'tv_bind_bankcard_get_code'");
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being handled, so a quick double tap calls getcode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getcode();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_yuan10, "field 'tx_yuan10' and method 'onViewClicked'");
    target.tx_yuan10 = finder.castView(view, R.id.tx_yuan10, "field 'tx_yuan10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven amount views share onViewClicked and pass the clicked view p0, so the activity
        // tells them apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_yuan30, "field 'tx_yuan30' and method 'onViewClicked'");
    target.tx_yuan30 = finder.castView(view, R.id.tx_yuan30, "field 'tx_yuan30'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_yuan50, "field 'tx_yuan50' and method 'onViewClicked'");
    target.tx_yuan50 = finder.castView(view, R.id.tx_yuan50, "field 'tx_yuan50'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_yuan100, "field 'tx_yuan100' and method 'onViewClicked'");
    target.tx_yuan100 = finder.castView(view, R.id.tx_yuan100, "field 'tx_yuan100'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_yuan200, "field 'tx_yuan200' and method 'onViewClicked'");
    target.tx_yuan200 = finder.castView(view, R.id.tx_yuan200, "field 'tx_yuan200'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_yuan500, "field 'tx_yuan500' and method 'onViewClicked'");
    target.tx_yuan500 = finder.castView(view, R.id.tx_yuan500, "field 'tx_yuan500'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_yuan1000, "field 'tx_yuan1000' and method 'onViewClicked'");
    target.tx_yuan1000 = finder.castView(view, R.id.tx_yuan1000, "field 'tx_yuan1000'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    // The next button is looked up only for its listener and has no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_lq_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field bind set, so the activity no longer holds the views; they stay null until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.et_bind_bankcard_code = null;
    target.tv_bind_bankcard_get_code = null;
    target.tx_yuan10 = null;
    target.tx_yuan30 = null;
    target.tx_yuan50 = null;
    target.tx_yuan100 = null;
    target.tx_yuan200 = null;
    target.tx_yuan500 = null;
    target.tx_yuan1000 = null;
    target.et_money = null;
  }
}
