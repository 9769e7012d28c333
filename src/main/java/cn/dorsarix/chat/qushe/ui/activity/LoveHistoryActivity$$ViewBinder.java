/*
 * Connects LoveHistoryActivity's list and refresh-layout fields and its back handler to the
 * inflated layout. bind runs the parent binder first, then looks up lv_list and swipeRefreshLayout
 * and casts them into the target's fields. It routes iv_back clicks through a debouncing listener
 * to toBack. unbind clears the two fields after the parent's unbind.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LoveHistoryActivity$$ViewBinder<T extends LoveHistoryActivity> extends WfcBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // If iv_back is absent, findRequiredView fails the whole bind. The view is kept only long
    // enough to attach the listener and is never stored, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'toBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.lvList = null;
    target.swipeRefreshLayout = null;
  }
}
