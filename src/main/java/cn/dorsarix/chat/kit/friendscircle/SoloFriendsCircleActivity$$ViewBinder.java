/*
 * Looks up the feed activity's image viewer, toolbar title text, toolbar and no-data image by
 * their layout ids and assigns them to the matching fields. It runs after the base activity's
 * binding, and unbind clears the same four fields.
 */
package cn.dorsarix.chat.kit.friendscircle;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class SoloFriendsCircleActivity$$ViewBinder<T extends SoloFriendsCircleActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails when the id is absent from the inflated layout, and the quoted
        // field name appears in that error. castView then converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.image_watcher, "field 'mImageWatcher'");
        target.mImageWatcher = finder.castView(view, R.id.image_watcher, "field 'mImageWatcher'");
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_toolbar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.iv_nodata, "field 'iv_nodata'");
        target.iv_nodata = finder.castView(view, R.id.iv_nodata, "field 'iv_nodata'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mImageWatcher = null;
        target.title = null;
        target.toolbar = null;
        target.iv_nodata = null;
    }
}
