/*
 * Binds WebReChargeActivity's required title bar view into its titleBar field, and clears the
 * field again on unbind.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;

public class WebReChargeActivity$$ViewBinder<T extends WebReChargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleBar = (RPTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
    }
}
