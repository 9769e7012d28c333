/*
 * Wires a shared contact card row. After the parent binder runs, it stores the name and portrait
 * views on the holder and attaches a debounced click on the ll_examine view that calls
 * onViewClicked. ll_examine is never kept as a field, so unbind has only name and portrait to
 * clear.
 */
package cn.dorsarix.chat.kit.conversation.message.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

public class ShareCardMessageContentViewHolder$$ViewBinder<T extends ShareCardMessageContentViewHolder> extends NormalMessageContentViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.iv_portrait = finder.castView(finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait'"), R.id.iv_portrait, "field 'iv_portrait'");
        // This lookup is required, so binding a layout without ll_examine fails at once with the
        // quoted description.
        View view = finder.findRequiredView(source, R.id.ll_examine, "method 'onViewClicked'");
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
        target.tv_name = null;
        target.iv_portrait = null;
    }
}
