/*
 * Generated ButterKnife binder for the activity. bind runs the parent binding first, then finds
 * the required list view by id in the source and stores it in the activity's field; unbind undoes
 * the parent binding and then clears that field.
 */
package cn.dorsarix.chat.kit.group;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class GroupBannedToPostActivity$$ViewBinder<T extends GroupBannedToPostActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.lv_banned_to_post = ((ListView)(finder.castView((View)(finder.findRequiredView(source, R.id.lv_banned_to_post, "field \'lv_banned_to_post\'")), R.id.lv_banned_to_post, "field \'lv_banned_to_post\'")));
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Clearing the reference lets the list view be released once the activity no longer uses
        // it.
        target.lv_banned_to_post = null;
    }
}
