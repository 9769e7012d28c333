/*
 * Wires the GroupNoticeActivity views to its fields by resource id, and clears them again on
 * unbind.
 */
package cn.dorsarix.chat.kit.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class GroupNoticeActivity$$ViewBinder<T extends GroupNoticeActivity> extends WfcBaseActivity$$ViewBinder<T> {
  /**
   * Calls super.bind first so the base activity's fields are bound before these. findRequiredView
   * fails at bind time if the layout lacks one of the ids. The string passed with it names the
   * field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_notice, "field 'et_notice'");
    target.et_notice = finder.castView(view, R.id.et_notice, "field 'et_notice'");
    view = finder.findRequiredView(source, R.id.tv_text_number, "field 'tv_text_number'");
    target.tv_text_number = finder.castView(view, R.id.tv_text_number, "field 'tv_text_number'");
    view = finder.findRequiredView(source, R.id.bt_save, "field 'bt_save'");
    target.bt_save = finder.castView(view, R.id.bt_save, "field 'bt_save'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    target.mTvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Nulls every field set in bind so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.et_notice = null;
    target.tv_text_number = null;
    target.bt_save = null;
    target.mTvToolbarTitle = null;
    target.toolbar = null;
  }
}
