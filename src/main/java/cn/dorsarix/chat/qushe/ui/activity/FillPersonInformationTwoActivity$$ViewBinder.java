/*
 * Wires FillPersonInformationTwoActivity's layout to its fields and click handlers through
 * ButterKnife. bind first lets the WfcBaseActivity binder handle the base class. It then looks up
 * eight TextViews by id and stores them in the activity's package-visible fields. It also attaches
 * a click listener to eight selector rows and to the commit button, and each listener calls the
 * matching activity method. unbind undoes only the field part: it clears the eight TextView
 * references after the base class is unbound, and the click listeners stay on their views.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.dorsarix.chat.R;

public class FillPersonInformationTwoActivity$$ViewBinder<T extends cn.dorsarix.chat.qushe.ui.activity.FillPersonInformationTwoActivity>
        extends cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs first so that views declared by the base class are bound before this class's own
        // fields.
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws an exception naming the quoted field if the id is not in the
        // inflated layout, so every id used here must exist there.
        view = finder.findRequiredView(source, R.id.tv_occupation, "field 'tv_occupation'");
        // castView converts the found View to the field's declared type, TextView; the quoted text
        // is used only in the error message if the cast fails.
        target.tv_occupation = finder.castView(view, R.id.tv_occupation, "field 'tv_occupation'");
        view = finder.findRequiredView(source, R.id.tv_salary, "field 'tv_salary'");
        target.tv_salary = finder.castView(view, R.id.tv_salary, "field 'tv_salary'");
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
        // Rows are looked up only to attach listeners and the views are not kept, so unbind has
        // nothing to clear for them; the quoted text names the handler for the missing-view error.
        view = finder.findRequiredView(source, R.id.ll_select_occupation, "method 'selectOccupatoin'");
        // DebouncingOnClickListener ignores clicks that follow another one too closely, so a quick
        // double tap runs the handler once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // The call has to match the activity's method name exactly as spelled
                        // there.
                        target.selectOccupatoin();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_select_salary, "method 'selectSalary'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.selectSalary();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_select_education, "method 'selectEducation'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.selectEducation();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_select_school, "method 'selectSchool'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.selectSchool();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_select_hometown, "method 'selectHometown'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.selectHometown();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_select_address_now, "method 'selectAddressNow'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.selectAddressNow();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_select_specialty, "method 'selectSpecialty'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.selectSpecialty();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_select_hobby, "method 'selectHobby'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.selectHobby();
                    }
                });
        // Commit starts validation and the image uploads; debouncing here keeps a quick double tap
        // from starting two upload rounds at once.
        view = finder.findRequiredView(source, R.id.bt_commit, "method 'commit'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.commit();
                    }
                });
    }

    /**
     * The click listeners set in bind are not removed here.
     */
    @Override
    public void unbind(T target) {
        // Base-class fields are released first, then this class's eight TextViews.
        super.unbind(target);
        target.tv_occupation = null;
        target.tv_salary = null;
        target.tv_education = null;
        target.tv_school = null;
        target.tv_hometown = null;
        target.tv_address_now = null;
        target.tv_specialty = null;
        target.tv_hobby = null;
    }
}
