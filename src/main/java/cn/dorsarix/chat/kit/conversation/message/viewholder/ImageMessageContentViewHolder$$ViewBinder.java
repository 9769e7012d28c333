/*
 * Binds ImageMessageContentViewHolder's imageView after the parent binder has bound its own views,
 * routes taps on it to onViewClicked, and clears the field again on unbind.
 */
package cn.dorsarix.chat.kit.conversation.message.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

public class ImageMessageContentViewHolder$$ViewBinder<T extends ImageMessageContentViewHolder> extends NormalMessageContentViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // Throws when the layout lacks R.id.imageView; the text names the field and method that
        // were being bound.
        View view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onViewClicked'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        // ButterKnife's debouncing listener drops a tap that follows another one too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.imageView = null;
    }
}
