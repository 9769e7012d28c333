/*
 * Binds FriendsCircleActivity's annotated view fields and its ll_right handlers to the inflated
 * layout, after the base binder has done its own binding. bind looks up each view by id and casts
 * it into the matching field. It then gives ll_right a debounced click listener that calls
 * rightClick and a long-click listener that calls rightLongClick. unbind first calls the base
 * unbind, then nulls the five view fields so the activity stops holding those views.
 */
package cn.dorsarix.chat.kit.friendscircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class FriendsCircleActivity$$ViewBinder<T extends FriendsCircleActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // The description string is only used in ButterKnife's error message when the required
        // view is absent from the layout.
        view = finder.findRequiredView(source, R.id.image_watcher, "field 'mImageWatcher'");
        target.mImageWatcher = finder.castView(view, R.id.image_watcher, "field 'mImageWatcher'");
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_toolbar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
        target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.iv_nodata, "field 'iv_nodata'");
        target.iv_nodata = finder.castView(view, R.id.iv_nodata, "field 'iv_nodata'");
        view = finder.findRequiredView(source, R.id.ll_right, "method 'rightClick' and method 'rightLongClick'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap opens only one
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightClick();
            }
        });
        view.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                            public boolean onLongClick(View p0) {
                        // The handler's boolean is passed straight through; true consumes the long
                        // press, so no click fires after it.
                        return target.rightLongClick();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mImageWatcher = null;
        target.title = null;
        target.iv_right = null;
        target.toolbar = null;
        target.iv_nodata = null;
    }
}
