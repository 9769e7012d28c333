/*
 * Binds ChangeZlidActivity's views into its fields by id after the base binder has bound its own
 * views, and clears those fields again on unbind. findRequiredView fails when an id is absent from
 * the inflated layout, and the quoted field name is what its error message reports. Only fields
 * are set here; no click handlers are wired.
 */
package cn.dorsarix.chat.kit.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class ChangeZlidActivity$$ViewBinder<T extends ChangeZlidActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.et_zlid, "field 'et_zlid'");
        target.et_zlid = finder.castView(view, R.id.et_zlid, "field 'et_zlid'");
        view = finder.findRequiredView(source, R.id.tv_text_number, "field 'tv_text_number'");
        target.tv_text_number = finder.castView(view, R.id.tv_text_number, "field 'tv_text_number'");
        view = finder.findRequiredView(source, R.id.bt_save, "field 'bt_save'");
        target.bt_save = finder.castView(view, R.id.bt_save, "field 'bt_save'");

        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
        target.mTvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling each field after the base unbind means the activity no longer holds these views
        // once its layout is torn down.
        target.et_zlid = null;
        target.tv_text_number = null;
        target.bt_save = null;
        target.mTvToolbarTitle = null;
        target.toolbar = null;
    }
}
