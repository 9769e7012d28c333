/*
 * Binds SearchMessageRecordActivity's toolbar title, no-more text, toolbar and record list to its
 * fields, on top of the base activity's bindings.
 */
package cn.dorsarix.chat.kit.search;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class SearchMessageRecordActivity$$ViewBinder<T extends SearchMessageRecordActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base class binds its own fields first; each lookup here fails with an error naming
        // the field if its id is missing from the layout.
        super.bind(finder, target, source);
        target.mTvToolbarTitle = finder.castView((View) finder.findRequiredView(source, cn.dorsarix.chat.R.id.tv_toolbar_title, "field 'mTvToolbarTitle'"), cn.dorsarix.chat.R.id.tv_toolbar_title, "field 'mTvToolbarTitle'");
        target.tv_no_more = finder.castView((View) finder.findRequiredView(source, cn.dorsarix.chat.R.id.tv_no_more, "field 'tv_no_more'"), cn.dorsarix.chat.R.id.tv_no_more, "field 'tv_no_more'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, cn.dorsarix.chat.R.id.toolbar, "field 'toolbar'"), cn.dorsarix.chat.R.id.toolbar, "field 'toolbar'");
        target.rv_file = finder.castView((View) finder.findRequiredView(source, cn.dorsarix.chat.R.id.rv_file, "field 'rv_file'"), cn.dorsarix.chat.R.id.rv_file, "field 'rv_file'");
    }

    @Override
    public void unbind(T target) {
        // Base fields are released first, then this activity's four view fields are cleared.
        super.unbind(target);
        target.mTvToolbarTitle = null;
        target.tv_no_more = null;
        target.toolbar = null;
        target.rv_file = null;
    }
}
