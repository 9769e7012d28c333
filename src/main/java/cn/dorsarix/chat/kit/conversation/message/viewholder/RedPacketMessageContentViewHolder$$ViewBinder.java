/*
 * Wires a red packet message row to its views. bind first lets the parent binder attach the shared
 * fields, then finds the bubble, greeting, amount, sponsor name and icon views in the given
 * source, casts them and stores them on the holder. unbind clears those same fields after the
 * parent has cleared its own.
 */
package cn.dorsarix.chat.kit.conversation.message.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

public class RedPacketMessageContentViewHolder$$ViewBinder<T extends RedPacketMessageContentViewHolder> extends NormalMessageContentViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // The bubble is looked up once and used twice, as a field and as the click target.
        // findRequiredView fails with the quoted description when the inflated layout lacks the
        // id, so every id here must exist in the layout being bound.
        view = finder.findRequiredView(source, R.id.bubble, "field 'bubble' and method 'onViewClicked'");
        target.bubble = finder.castView(view, R.id.bubble, "field 'bubble'");
        // The debouncing listener collapses rapid repeated taps on the bubble into one
        // onViewClicked call, so a double tap does not open the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tv_greeting = finder.castView(finder.findRequiredView(source, R.id.tv_greeting, "field 'tv_greeting'"), R.id.tv_greeting, "field 'tv_greeting'");
        target.tv_amount = finder.castView(finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'"), R.id.tv_amount, "field 'tv_amount'");
        target.tv_sponsor_name = finder.castView(finder.findRequiredView(source, R.id.tv_sponsor_name, "field 'tv_sponsor_name'"), R.id.tv_sponsor_name, "field 'tv_sponsor_name'");
        target.ivMoneyIcon = finder.castView(finder.findRequiredView(source, R.id.iv_money_icon, "field 'ivMoneyIcon'"), R.id.iv_money_icon, "field 'ivMoneyIcon'");

    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Nulling each bound field drops the holder's references to the row's views once it is
        // unbound.
        target.bubble = null;
        target.tv_greeting = null;
        target.tv_amount = null;
        target.tv_sponsor_name = null;
        target.ivMoneyIcon = null;

    }
}
