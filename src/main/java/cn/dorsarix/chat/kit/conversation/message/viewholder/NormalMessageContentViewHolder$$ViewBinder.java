/*
 * ButterKnife binder that fills the portrait, progress and error views of a message row into
 * `NormalMessageContentViewHolder`. `findRequiredView` throws when an id is absent, so every row
 * container layout must hold all three ids.
 */
package cn.dorsarix.chat.kit.conversation.message.viewholder;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

public class NormalMessageContentViewHolder$$ViewBinder<T extends NormalMessageContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.portraitImageView = finder.castView(finder.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView'"), R.id.portraitImageView, "field 'portraitImageView'");
        target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        target.errorImageView = finder.castView(finder.findRequiredView(source, R.id.errorImageView, "field 'errorImageView'"), R.id.errorImageView, "field 'errorImageView'");
    }

    @Override
    public void unbind(T target) {
        // Drops the view references so the holder stops pointing at the row's views.
        target.portraitImageView = null;
        target.progressBar = null;
        target.errorImageView = null;
    }
}
