package cn.dorsarix.chat.kit.conversation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        target.msgRecyclerView = finder.castView(finder.findRequiredView(source, R.id.msgRecyclerView, "field 'msgRecyclerView'"), R.id.msgRecyclerView, "field 'msgRecyclerView'");
        target.editText = finder.castView(finder.findRequiredView(source, R.id.editText, "field 'editText'"), R.id.editText, "field 'editText'");
        view = finder.findRequiredView(source, R.id.extButton, "field 'extButton' and method 'toggleExtension'");
        target.extButton = finder.castView(view, R.id.extButton, "field 'extButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleExtension();
            }
        });
        view = finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'send'");
        target.sendButton = finder.castView(view, R.id.sendButton, "field 'sendButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send();
            }
        });
        target.extPanel = finder.castView(finder.findRequiredView(source, R.id.extPanel, "field 'extPanel'"), R.id.extPanel, "field 'extPanel'");
        target.extGridLayout = finder.castView(finder.findRequiredView(source, R.id.extGridLayout, "field 'extGridLayout'"), R.id.extGridLayout, "field 'extGridLayout'");
        target.extContainerFrameLayout = finder.castView(finder.findRequiredView(source, R.id.extContainerFrameLayout, "field 'extContainerFrameLayout'"), R.id.extContainerFrameLayout, "field 'extContainerFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.msgRecyclerView = null;
        target.editText = null;
        target.extButton = null;
        target.sendButton = null;
        target.extPanel = null;
        target.extGridLayout = null;
        target.extContainerFrameLayout = null;
    }
}
