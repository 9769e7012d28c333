/*
 * ButterKnife binder for CommentInputPanel. It looks up six required views in the source, casts
 * each into its field on the panel and wires three of them to click handlers. The emotion icon
 * toggles the emoji panel, the keyboard icon hides it and the send button submits the comment,
 * while unbind nulls all six fields.
 */
package cn.dorsarix.chat.kit.friendscircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

public class CommentInputPanel$$ViewBinder<T extends CommentInputPanel> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.editText, "field 'editText'");
        target.editText =  finder.castView(view, R.id.editText, "field 'editText'");
        // The same local view variable is reused for each lookup. The description string names
        // both the field and the method, so a missing view reports everything that depends on it.
        view = (View) finder.findRequiredView(source, R.id.emotionImageView, "field 'emotionImageView' and method 'onEmotionImageViewClick'");
        target.emotionImageView =  finder.castView(view, R.id.emotionImageView, "field 'emotionImageView'");
        // ButterKnife's debouncing listener filters clicks that arrive in quick succession before
        // passing one on to the panel method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmotionImageViewClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.keyboardImageView, "field 'keyboardImageView' and method 'showKeyboardRecordPanel'");
        target.keyboardImageView =  finder.castView(view, R.id.keyboardImageView, "field 'keyboardImageView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showKeyboardRecordPanel();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'sendMessage'");
        target.sendButton =  finder.castView(view, R.id.sendButton, "field 'sendButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMessage();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.emotionContainerFrameLayout, "field 'emotionContainerFrameLayout'");
        target.emotionContainerFrameLayout =  finder.castView(view, R.id.emotionContainerFrameLayout, "field 'emotionContainerFrameLayout'");
        view = (View) finder.findRequiredView(source, R.id.emotionLayout, "field 'emotionLayout'");
        target.emotionLayout =  finder.castView(view, R.id.emotionLayout, "field 'emotionLayout'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners set in bind stay on the views.
        target.editText = null;
        target.emotionImageView = null;
        target.keyboardImageView = null;
        target.sendButton = null;
        target.emotionContainerFrameLayout = null;
        target.emotionLayout = null;
    }
}
