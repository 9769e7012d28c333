/*
 * Connects MineFragment to its inflated layout through ButterKnife. bind looks up each required
 * view by id in the source, stores the views that have fields on the fragment, and attaches
 * debounced click listeners that forward to the fragment's handler methods. unbind clears those
 * fields again. bind must run after the layout exists, because every lookup here is required. The
 * fragment's fields are package-private, so this class has to live in the same package.
 */
package cn.dorsarix.chat.qushe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a listener, so a single lookup result is
    // cast into the field and also given the click handler.
    View view;
    view = finder.findRequiredView(source, R.id.iv_mine_head_photo, "field 'iv_mine_head_photo' and method 'showHeadPhoto'");
    target.iv_mine_head_photo = finder.castView(view, R.id.iv_mine_head_photo, "field 'iv_mine_head_photo'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap triggers
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHeadPhoto();
      }
    });
    // The fragment only displays and updates these views, so each gets a field but no listener.
    target.tv_nickname = finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'"), R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_like_num = finder.castView(finder.findRequiredView(source, R.id.tv_like_num, "field 'tv_like_num'"), R.id.tv_like_num, "field 'tv_like_num'");
    target.tv_new_like_num = finder.castView(finder.findRequiredView(source, R.id.tv_new_like_num, "field 'tv_new_like_num'"), R.id.tv_new_like_num, "field 'tv_new_like_num'");
    target.tv_checking = finder.castView(finder.findRequiredView(source, R.id.tv_checking, "field 'tv_checking'"), R.id.tv_checking, "field 'tv_checking'");
    target.tv_share = finder.castView(finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'"), R.id.tv_share, "field 'tv_share'");
    target.iv_mine_head_photo_bg = finder.castView(finder.findRequiredView(source, R.id.iv_mine_head_photo_bg, "field 'iv_mine_head_photo_bg'"), R.id.iv_mine_head_photo_bg, "field 'iv_mine_head_photo_bg'");
    view = finder.findRequiredView(source, R.id.ll_who_love_me, "field 'll_who_love_me' and method 'toWhoLoveMe'");
    target.ll_who_love_me = finder.castView(view, R.id.ll_who_love_me, "field 'll_who_love_me'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWhoLoveMe();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_friend_circle, "field 'll_my_friend_circle' and method 'toMyFriendCircle'");
    target.ll_my_friend_circle = finder.castView(view, R.id.ll_my_friend_circle, "field 'll_my_friend_circle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyFriendCircle();
      }
    });
    // Both this layout and the icon below call the same handler. Neither has a field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_to_person_information, "method 'toPersonInformaition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonInformaition();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_to_person_information, "method 'toPersonInformaition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonInformaition();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_student_authenticate, "method 'toAuthenticate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAuthenticate();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_set, "method 'toSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'toShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_money, "method 'toMyMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyMoney();
      }
    });
  }

  /**
   * Only the nine fields set in bind are cleared. The click listeners stay attached to their views
   * and still capture the target.
   */
  @Override
  public void unbind(T target) {
    target.iv_mine_head_photo = null;
    target.tv_nickname = null;
    target.tv_like_num = null;
    target.tv_new_like_num = null;
    target.tv_checking = null;
    target.tv_share = null;
    target.iv_mine_head_photo_bg = null;
    target.ll_who_love_me = null;
    target.ll_my_friend_circle = null;
  }
}
