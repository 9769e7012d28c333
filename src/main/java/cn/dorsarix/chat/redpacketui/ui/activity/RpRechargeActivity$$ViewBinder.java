/*
 * Connects RpRechargeActivity to its layout. bind looks up four required views by id and casts
 * them into the target's fields. It also hooks the code label to getcode and the next button to
 * onViewClicked through debouncing click listeners. unbind clears the same fields.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;

public class RpRechargeActivity$$ViewBinder<T extends RpRechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleBar = (RPTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
        // One looked-up view feeds both the field and the click listener, which is why the
        // description string names both. A missing id makes the required lookup fail instead of
        // leaving the field null.
        View view = (View) finder.findRequiredView(source, R.id.tv_bind_bankcard_get_code, "field 'tv_bind_bankcard_get_code' and method 'getcode'");
        target.tv_bind_bankcard_get_code = (TextView) finder.castView(view, R.id.tv_bind_bankcard_get_code, "field 'tv_bind_bankcard_get_code'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.getcode();
            }
        });
        target.et_money = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_money, "field 'et_money'"), R.id.et_money, "field 'et_money'");
        view = (View) finder.findRequiredView(source, R.id.bt_lq_next, "field 'bt_lq_next' and method 'onViewClicked'");
        target.bt_lq_next = (Button) finder.castView(view, R.id.bt_lq_next, "field 'bt_lq_next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners set in bind stay on the views.
        target.titleBar = null;
        target.tv_bind_bankcard_get_code = null;
        target.et_money = null;
        target.bt_lq_next = null;
    }
}
