package cn.dorsarix.chat.app.third.location.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class MyLocationActivity$$ViewBinder<T extends MyLocationActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.locationTextView = finder.castView(finder.findRequiredView(source, R.id.locationTextView, "field 'locationTextView'"), R.id.locationTextView, "field 'locationTextView'");
        View view = finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'send'");
        target.sendButton = finder.castView(view, R.id.sendButton, "field 'sendButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.locationTextView = null;
        target.sendButton = null;
    }
}
