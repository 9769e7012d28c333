/*
 * ButterKnife binder that finds the required notification container view in the source and stores
 * it in the holder's containerLayout, while unbind clears that field so the holder no longer
 * references the view.
 */
package cn.dorsarix.chat.kit.conversationlist.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

public class StatusNotificationContainerViewHolder$$ViewBinder<T extends StatusNotificationContainerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.notificationContainerLayout, "field 'containerLayout'");
        target.containerLayout =  finder.castView(view, R.id.notificationContainerLayout, "field 'containerLayout'");
    }

    @Override
    public void unbind(T target) {
        target.containerLayout = null;
    }
}
