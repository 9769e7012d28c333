/*
 * Connects the friend profile screen's widgets to the views in its layout, wires three click
 * handlers, and clears those widget references again. bind first lets the parent binder attach its
 * own views. It then looks up each required view by resource id, casts it to the field's type and
 * stores it on the target. Three more views get only click listeners, which forward to the
 * activity's toMore, toFriendCircle and toRemarks methods. unbind reverses the field assignments
 * so the activity no longer holds those views.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

/**
 * T is bounded by FriendInformationActivity, so every field assigned below can be reached on the
 * target without a cast.
 */
public class FriendInformationActivity$$ViewBinder<T extends FriendInformationActivity> extends WfcBaseActivity$$ViewBinder<T>
{

  /**
   * Every lookup uses findRequiredView, so a layout that lacks one of these ids fails here with
   * the quoted description in the error instead of leaving a null field; castView reports a view
   * whose type does not match the field. The super call runs first so the inherited bindings are
   * in place before this class's own.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_age_sex, "field 'tv_age_sex'");
    target.tv_age_sex = finder.castView(view, R.id.tv_age_sex, "field 'tv_age_sex'");
    view = finder.findRequiredView(source, R.id.rl_is_authentication, "field 'rl_is_authentication'");
    target.rl_is_authentication = finder.castView(view, R.id.rl_is_authentication, "field 'rl_is_authentication'");
    view = finder.findRequiredView(source, R.id.tv_remarks, "field 'tv_remarks'");
    target.tv_remarks = finder.castView(view, R.id.tv_remarks, "field 'tv_remarks'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    view = finder.findRequiredView(source, R.id.tv_high, "field 'tv_high'");
    target.tv_high = finder.castView(view, R.id.tv_high, "field 'tv_high'");
    view = finder.findRequiredView(source, R.id.tv_occupation, "field 'tv_occupation'");
    target.tv_occupation = finder.castView(view, R.id.tv_occupation, "field 'tv_occupation'");
    view = finder.findRequiredView(source, R.id.tv_salary, "field 'tv_salary'");
    target.tv_salary = finder.castView(view, R.id.tv_salary, "field 'tv_salary'");
    view = finder.findRequiredView(source, R.id.tv_emotion, "field 'tv_emotion'");
    target.tv_emotion = finder.castView(view, R.id.tv_emotion, "field 'tv_emotion'");
    view = finder.findRequiredView(source, R.id.tv_education, "field 'tv_education'");
    target.tv_education = finder.castView(view, R.id.tv_education, "field 'tv_education'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'");
    target.tv_school = finder.castView(view, R.id.tv_school, "field 'tv_school'");
    view = finder.findRequiredView(source, R.id.tv_hometown, "field 'tv_hometown'");
    target.tv_hometown = finder.castView(view, R.id.tv_hometown, "field 'tv_hometown'");
    view = finder.findRequiredView(source, R.id.tv_address_now, "field 'tv_address_now'");
    target.tv_address_now = finder.castView(view, R.id.tv_address_now, "field 'tv_address_now'");
    view = finder.findRequiredView(source, R.id.tv_specialty, "field 'tv_specialty'");
    target.tv_specialty = finder.castView(view, R.id.tv_specialty, "field 'tv_specialty'");
    view = finder.findRequiredView(source, R.id.tv_hobby, "field 'tv_hobby'");
    target.tv_hobby = finder.castView(view, R.id.tv_hobby, "field 'tv_hobby'");
    view = finder.findRequiredView(source, R.id.iv_one, "field 'iv_one'");
    target.iv_one = finder.castView(view, R.id.iv_one, "field 'iv_one'");
    view = finder.findRequiredView(source, R.id.iv_two, "field 'iv_two'");
    target.iv_two = finder.castView(view, R.id.iv_two, "field 'iv_two'");
    view = finder.findRequiredView(source, R.id.iv_three, "field 'iv_three'");
    target.iv_three = finder.castView(view, R.id.iv_three, "field 'iv_three'");
    // These last three views are looked up only to attach listeners, so they have no fields and
    // unbind has nothing to clear for them. DebouncingOnClickListener ignores further clicks until
    // the main thread has re-enabled it after the first one, so a rapid double tap runs the action
    // once.
    view = finder.findRequiredView(source, R.id.iv_more, "method 'toMore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toMore();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_friendcircle, "method 'toFriendCircle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toFriendCircle();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_set_remarks, "method 'toRemarks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toRemarks();
        }
      });
  }

  /**
   * The parent unbind runs first, then each field set in bind is nulled. The click listeners
   * attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.convenientBanner = null;
    target.tv_user_name = null;
    target.tv_age_sex = null;
    target.rl_is_authentication = null;
    target.tv_remarks = null;
    target.tv_sign = null;
    target.tv_high = null;
    target.tv_occupation = null;
    target.tv_salary = null;
    target.tv_emotion = null;
    target.tv_education = null;
    target.tv_school = null;
    target.tv_hometown = null;
    target.tv_address_now = null;
    target.tv_specialty = null;
    target.tv_hobby = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
  }
}
