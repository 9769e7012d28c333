/*
 * Binds and releases the webView field of WfcWebViewActivity: bind runs the parent binder, then
 * fetches R.id.webView as a required view and casts it into the field; unbind clears it after the
 * parent.
 */
package cn.dorsarix.chat.kit;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

public class WfcWebViewActivity$$ViewBinder<T extends WfcWebViewActivity> extends WfcBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.webView = null;
  }
}
