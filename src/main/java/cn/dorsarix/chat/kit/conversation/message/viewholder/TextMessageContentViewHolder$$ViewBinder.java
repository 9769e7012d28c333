/*
 * ButterKnife binder for the text cell: it binds the inherited portrait and status views, then the
 * text view.
 */
package cn.dorsarix.chat.kit.conversation.message.viewholder;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

public class TextMessageContentViewHolder$$ViewBinder<T extends TextMessageContentViewHolder> extends NormalMessageContentViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Runs the parent binder first so the three shared views are bound along with
        // `contentTextView`.
        super.bind(finder, target, source);
        target.contentTextView = finder.castView(finder.findRequiredView(source, R.id.contentTextView, "field 'contentTextView'"), R.id.contentTextView, "field 'contentTextView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // The parent call has already cleared the shared views; this clears the one this subclass
        // adds.
        target.contentTextView = null;
    }
}
