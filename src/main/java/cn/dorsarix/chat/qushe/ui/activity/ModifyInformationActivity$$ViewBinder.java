/*
 * Binds the views and click handlers that ModifyInformationActivity declares with @Bind and
 * @OnClick. bind first lets the base binder bind its own views. It then looks up each required
 * view in source by id and stores the cast view in the matching target field. For clickable views
 * it attaches a debouncing listener that calls the target's handler. unbind only clears the field
 * part, nulling the same fifteen fields after the base class unbinds, and leaves the listeners on
 * the views. bind must run before any field or handler on the target is used.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

/**
 * Typed on the activity so bind can write its package-private fields and call its package-private
 * handlers directly. It extends the base binder so the base activity's bindings are kept as well.
 */
public class ModifyInformationActivity$$ViewBinder<T extends ModifyInformationActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Runs before this class's lookups so the base binder's views are in place first; without
        // it the base activity's fields would stay unset.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with the quoted description when the layout lacks the id.
        // castView then casts the view to the field's declared type, here GridView.
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
        target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday'");
        target.tv_birthday = finder.castView(view, R.id.tv_birthday, "field 'tv_birthday'");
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
        // tv_sign is both a stored field and a click target, so its description names both uses;
        // any missing-view error then covers either one.
        view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'signChange'");
        target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
        // The debouncing listener collapses rapid repeated taps into one call, so a double tap
        // opens the signature screen once. The same handler is attached again to ll_sign_change
        // further down.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signChange();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
        target.tv_sex = finder.castView(view,R.id.tv_sex , "field 'tv_sex'");
        // From here on, views are looked up only to receive clicks and are never stored, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivBack();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_finish, "method 'tvFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvFinish();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_nickname_change, "method 'nicknameChange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nicknameChange();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_birthday, "method 'selectBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectBirthday();
            }
        });
        // Second entry point for signChange, matching the two ids in its @OnClick.
        view = finder.findRequiredView(source, R.id.ll_sign_change, "method 'signChange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signChange();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_high, "method 'selectHigh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectHigh();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_occupation, "method 'selectOccupation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectOccupation();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_salary, "method 'selectSalary'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSalary();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_emotion, "method 'selectEmotion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectEmotion();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_education, "method 'selectEducation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectEducation();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_school, "method 'selectSchool'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSchool();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_hometown, "method 'selectHometown'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectHometown();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_address_now, "method 'selectAddressNow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAddressNow();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_specialty, "method 'selectSpecialty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSpecialty();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_select_hobby, "method 'selectHobby'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectHobby();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After the base binder unbinds, this nulls exactly the fifteen fields set in bind, so the
        // activity keeps no view references from this binding.
        super.unbind(target);
        target.gridView = null;
        target.tv_nickname = null;
        target.tv_birthday = null;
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
        target.tv_sign = null;
        target.tv_sex = null;
    }
}
