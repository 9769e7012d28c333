/*
 * Binds the toolbar title view and the toolbar of GroupOwnerTransferActivity to its fields, and
 * clears them on unbind.
 */
package cn.dorsarix.chat.kit.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class GroupOwnerTransferActivity$$ViewBinder<T extends GroupOwnerTransferActivity> extends WfcBaseActivity$$ViewBinder<T> {
  /**
   * The base binder runs first. findRequiredView fails if tv_toolbar_title or toolbar is missing
   * from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    target.mTvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Nulls both fields after the base unbind so the views are released.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTvToolbarTitle = null;
    target.toolbar = null;
  }
}
