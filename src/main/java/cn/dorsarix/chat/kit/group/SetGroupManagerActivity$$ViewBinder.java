/*
 * Binds the three annotated views of the manager-settings screen on top of the base activity's
 * bindings. Each view is looked up by id as a required view and cast to its field type, and unbind
 * clears the same fields. The description strings name the field to report if a lookup or cast
 * fails.
 */
package cn.dorsarix.chat.kit.group;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class SetGroupManagerActivity$$ViewBinder<T extends cn.dorsarix.chat.kit.group.SetGroupManagerActivity>
        extends WfcBaseActivity$$ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Runs the base binder first so inherited fields are set before these.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
        target.mTvToolbarTitle = (TextView) finder.castView(view, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.group_manage, "field 'lv_group_manage'");
        target.lv_group_manage = (ListView) finder.castView(view, R.id.group_manage, "field 'lv_group_manage'");
    }

    @Override
    public void unbind(T target) {
        // Base fields are cleared before this class's own.
        super.unbind(target);
        target.mTvToolbarTitle = null;
        target.toolbar = null;
        target.lv_group_manage = null;
    }
}
