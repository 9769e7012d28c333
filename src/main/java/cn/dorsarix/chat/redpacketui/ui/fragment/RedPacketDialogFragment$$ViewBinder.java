/*
 * Binds the red packet dialog's views from a source by resource id and wires its click handling.
 * bind looks up each required view through the finder, casts it into the matching field of the
 * target, and for three ids attaches a debouncing listener that forwards to the target's
 * onViewClicked. unbind clears the nine view fields so the target no longer holds its views after
 * teardown.
 */
package cn.dorsarix.chat.redpacketui.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

public class RedPacketDialogFragment$$ViewBinder<T extends cn.dorsarix.chat.redpacketui.ui.fragment.RedPacketDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each description string names the field or method
    // that the finder reports if the view is missing.
    View view;
    view = finder.findRequiredView(source, R.id.iv_open_bg, "field 'ivOpenBg'");
    target.ivOpenBg = finder.castView(view, R.id.iv_open_bg, "field 'ivOpenBg'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.layout_avatar, "field 'layoutAvatar'");
    target.layoutAvatar = finder.castView(view, R.id.layout_avatar, "field 'layoutAvatar'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_greeting, "field 'tvGreeting'");
    target.tvGreeting = finder.castView(view, R.id.tv_greeting, "field 'tvGreeting'");
    // This view is both stored in a field and given a listener, so its description names both
    // uses.
    view = finder.findRequiredView(source, R.id.tv_check_lucky, "field 'tvCheckLucky' and method 'onViewClicked'");
    target.tvCheckLucky = finder.castView(view, R.id.tv_check_lucky, "field 'tvCheckLucky'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_open_money, "field 'btnOpenMoney' and method 'onViewClicked'");
    target.btnOpenMoney = finder.castView(view, R.id.btn_open_money, "field 'btnOpenMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.target_layout, "field 'targetLayout'");
    target.targetLayout = finder.castView(view, R.id.target_layout, "field 'targetLayout'");
    view = finder.findRequiredView(source, R.id.tv_open_money, "field 'tvOpenMoney'");
    target.tvOpenMoney = finder.castView(view, R.id.tv_open_money, "field 'tvOpenMoney'");
    // The close button gets a listener but no field, so it is never cast and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ib_close_rp, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the listeners set in bind stay attached to their views.
    target.ivOpenBg = null;
    target.ivAvatar = null;
    target.layoutAvatar = null;
    target.tvUsername = null;
    target.tvGreeting = null;
    target.tvCheckLucky = null;
    target.btnOpenMoney = null;
    target.targetLayout = null;
    target.tvOpenMoney = null;
  }
}
