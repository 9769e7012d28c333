/*
 * Binds the avatar verification screen's preview image, camera icon and prompt text into the
 * activity and routes three clicks to its methods. The base binder runs first, then each required
 * view is looked up by id. The three views that the activity later shows or hides are stored as
 * fields, and each clickable view gets a debounced listener. unbind nulls those three fields after
 * the base unbind.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class AvatarIdentificationActivity$$ViewBinder<T extends AvatarIdentificationActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
        target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
        view = finder.findRequiredView(source, R.id.iv_camera, "field 'iv_camera'");
        target.iv_camera = finder.castView(view, R.id.iv_camera, "field 'iv_camera'");
        view = finder.findRequiredView(source, R.id.tv_add_photo, "field 'tv_add_photo'");
        target.tv_add_photo = finder.castView(view, R.id.tv_add_photo, "field 'tv_add_photo'");
        // The whole add-photo area is the tap target, not the image or text inside it, and only
        // its listener is kept.
        view = finder.findRequiredView(source, R.id.rl_add_head_photo, "method 'addHeadPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addHeadPhoto();
            }
        });
        // Commit and back are click-only; the handler names match the field-style names used in
        // the activity.
        view = finder.findRequiredView(source, R.id.tv_commit, "method 'tv_commit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tv_commit();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.iv_back();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.iv_photo = null;
        target.iv_camera = null;
        target.tv_add_photo = null;
    }
}
