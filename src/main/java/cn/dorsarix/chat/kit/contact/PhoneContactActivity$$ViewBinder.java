/*
 * Binds PhoneContactActivity's four view fields to their layout ids through ButterKnife, after the
 * parent binder has bound the base activity's views. unbind clears the same fields.
 * findRequiredView fails when an id is absent from the layout, and the quoted field name is used
 * in that error message.
 */
package cn.dorsarix.chat.kit.contact;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class PhoneContactActivity$$ViewBinder<T extends cn.dorsarix.chat.kit.contact.PhoneContactActivity> extends WfcBaseActivity$$ViewBinder<T> {
  /**
   * super.bind runs first so the base activity's views are bound before these fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    target.mTvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_no_more, "field 'tv_no_more'");
    target.tv_no_more = finder.castView(view, R.id.tv_no_more, "field 'tv_no_more'");
    view = finder.findRequiredView(source, R.id.lv_contact, "field 'lv_contact'");
    target.lv_contact = finder.castView(view, R.id.lv_contact, "field 'lv_contact'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops this activity's references to its views after unbinding.
    target.mTvToolbarTitle = null;
    target.toolbar = null;
    target.tv_no_more = null;
    target.lv_contact = null;
  }
}
