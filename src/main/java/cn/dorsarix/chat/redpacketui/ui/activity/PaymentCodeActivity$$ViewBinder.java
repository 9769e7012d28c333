/*
 * Binds the activity's title and hint TextViews from the view tree and clears them on unbind.
 * findRequiredView looks each id up in source and castView checks its type; the quoted field name
 * appears in the error if the id is missing.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

public class PaymentCodeActivity$$ViewBinder<T extends cn.dorsarix.chat.redpacketui.ui.activity.PaymentCodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_pay_pwd_title = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_pay_pwd_title, "field 'tv_pay_pwd_title'"), R.id.tv_pay_pwd_title, "field 'tv_pay_pwd_title'");
        target.tv_pay_pwd_hint = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.tv_pay_pwd_hint, "field 'tv_pay_pwd_hint'"), R.id.tv_pay_pwd_hint, "field 'tv_pay_pwd_hint'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both references after unbind lets the views be released, so the activity must
        // not use these fields afterwards.
        target.tv_pay_pwd_title = null;
        target.tv_pay_pwd_hint = null;
    }
}
