/*
 * Wires QRCodeActivity's views and click handlers. bind looks up each required view by id in
 * source, casts it into the matching field of target, and attaches the reset and save buttons to
 * debounced listeners; unbind nulls the same fields. Both call the parent binder first, so the
 * base activity's views are handled as well.
 */
package cn.dorsarix.chat.kit.qrcode;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class QRCodeActivity$$ViewBinder<T extends QRCodeActivity> extends WfcBaseActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, with the description naming the
   * field or method. The layout must therefore hold all seven ids used here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    target.mTvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.qrCodeImageView, "field 'qrCodeImageView'");
    target.qrCodeImageView = finder.castView(view, R.id.qrCodeImageView, "field 'qrCodeImageView'");
    view = finder.findRequiredView(source, R.id.tv_showname, "field 'tv_showname'");
    target.tv_showname = finder.castView(view, R.id.tv_showname, "field 'tv_showname'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait'");
    target.iv_portrait = finder.castView(view, R.id.iv_portrait, "field 'iv_portrait'");
    view = finder.findRequiredView(source, R.id.bt_reset, "field 'bt_reset' and method 'resetBitmapcode'");
    target.bt_reset = finder.castView(view, R.id.bt_reset, "field 'bt_reset'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start two
    // resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetBitmapcode();
      }
    });
    // bt_save gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_save, "method 'savaBitmapcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.savaBitmapcode();
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to the views; the listeners set in bind
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTvToolbarTitle = null;
    target.toolbar = null;
    target.qrCodeImageView = null;
    target.tv_showname = null;
    target.iv_portrait = null;
    target.bt_reset = null;
  }
}
