/*
 * Renders a list of status notifications as stacked views inside one RecyclerView row. For each
 * notification it asks StatusNotificationManager for a view holder class and creates that holder
 * reflectively. It then inflates the layout named by the class's LayoutRes annotation, binds the
 * holder's fields with ButterKnife, lets the holder fill the view and appends the view to the
 * container.
 */
package cn.dorsarix.chat.kit.conversationlist.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.LayoutRes;
import cn.dorsarix.chat.kit.conversationlist.notification.StatusNotification;
import cn.dorsarix.chat.kit.conversationlist.notification.StatusNotificationManager;
import cn.dorsarix.chat.kit.conversationlist.notification.viewholder.StatusNotificationViewHolder;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class StatusNotificationContainerViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.notificationContainerLayout)
    LinearLayout containerLayout;

    public StatusNotificationContainerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void onBind(Fragment fragment, View parentView, List<StatusNotification> notifications) {
        LayoutInflater layoutInflater = LayoutInflater.from(fragment.getContext());
        // The container is emptied on every bind so a recycled row shows only the current
        // notifications; an empty list leaves it empty.
        containerLayout.removeAllViews();
        for (StatusNotification notification : notifications) {
            try {
                Class<? extends StatusNotificationViewHolder> viewHolderClazz = StatusNotificationManager.getInstance().getNotificationViewHolder(notification);
                // Every notification view holder class needs a public constructor that takes just
                // a Fragment, because the constructor is looked up by that exact signature.
                StatusNotificationViewHolder viewHolder = viewHolderClazz
                        .getConstructor(Fragment.class)
                        .newInstance(fragment);

                LayoutRes layoutResAnnotation = viewHolderClazz.getAnnotation(LayoutRes.class);
                // The parent is passed only to supply layout parameters; attaching is left to
                // addView below so the view is added once.
                View statusNotificationView = layoutInflater.inflate(layoutResAnnotation.resId(), (ViewGroup) parentView, false);
                ButterKnife.bind(viewHolder, statusNotificationView);
                viewHolder.onBind(statusNotificationView, notification);
                containerLayout.addView(statusNotificationView);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
