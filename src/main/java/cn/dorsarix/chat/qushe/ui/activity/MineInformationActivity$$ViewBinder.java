/*
 * Wires MineInformationActivity to its layout. bind lets the parent binder run first, then finds
 * the banner and thirteen TextViews by id and casts each into the same-named field on the target.
 * It attaches debounced click listeners that call changeInformation for iv_change_information and
 * back for iv_back. unbind calls the parent's unbind and then nulls every field bind set, while
 * the two clickable views are never stored. An id absent from the inflated layout makes
 * findRequiredView fail, so the layout and this list must change together.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class MineInformationActivity$$ViewBinder<T extends MineInformationActivity> extends WfcBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // castView checks the found view against the field's declared type. The quoted description is
    // what names the field in the error if a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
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
    view = finder.findRequiredView(source, R.id.tv_address_now, "field 'tv_address_now'");
    target.tv_address_now = finder.castView(view, R.id.tv_address_now, "field 'tv_address_now'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'");
    target.tv_school = finder.castView(view, R.id.tv_school, "field 'tv_school'");
    view = finder.findRequiredView(source, R.id.tv_hometown, "field 'tv_hometown'");
    target.tv_hometown = finder.castView(view, R.id.tv_hometown, "field 'tv_hometown'");
    view = finder.findRequiredView(source, R.id.tv_specialty, "field 'tv_specialty'");
    target.tv_specialty = finder.castView(view, R.id.tv_specialty, "field 'tv_specialty'");
    view = finder.findRequiredView(source, R.id.tv_hobby, "field 'tv_hobby'");
    target.tv_hobby = finder.castView(view, R.id.tv_hobby, "field 'tv_hobby'");
    view = finder.findRequiredView(source, R.id.tv_age_sex, "field 'tv_age_sex'");
    target.tv_age_sex = finder.castView(view, R.id.tv_age_sex, "field 'tv_age_sex'");
    // The same local view variable is reused for each lookup. From here on it only holds click
    // targets that are not kept on the target.
    view = finder.findRequiredView(source, R.id.iv_change_information, "method 'changeInformation'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap calls changeInformation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeInformation();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Must null exactly the fields bind assigned. A field added to bind without a matching line here
   * would keep its view reference after unbind.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.convenientBanner = null;
    target.tv_nickname = null;
    target.tv_sign = null;
    target.tv_high = null;
    target.tv_occupation = null;
    target.tv_salary = null;
    target.tv_emotion = null;
    target.tv_education = null;
    target.tv_address_now = null;
    target.tv_school = null;
    target.tv_hometown = null;
    target.tv_specialty = null;
    target.tv_hobby = null;
    target.tv_age_sex = null;
  }
}
