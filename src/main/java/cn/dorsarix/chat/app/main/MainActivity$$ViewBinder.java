package cn.dorsarix.chat.app.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> extends WfcBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_chat_tabs, "field 'll_chat_tabs'");
    target.ll_chat_tabs = finder.castView(view, R.id.ll_chat_tabs, "field 'll_chat_tabs'");
    view = finder.findRequiredView(source, R.id.ll_qs_tabs, "field 'll_qs_tabs'");
    target.ll_qs_tabs = finder.castView(view, R.id.ll_qs_tabs, "field 'll_qs_tabs'");
    view = finder.findRequiredView(source, R.id.unreadFriendRequestBadgeView, "field 'unreadFriendRequestBadgeView'");
    target.unreadFriendRequestBadgeView = view;
    view = finder.findRequiredView(source, R.id.tv_switch_mode, "method 'switchMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchMode();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.viewPager = null;
    target.ll_chat_tabs = null;
    target.ll_qs_tabs = null;
    target.unreadFriendRequestBadgeView = null;
  }
}
