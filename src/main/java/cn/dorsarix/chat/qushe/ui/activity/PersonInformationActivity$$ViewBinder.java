/*
 * Binds PersonInformationActivity's annotated view fields and click handlers to its inflated
 * layout. bind looks up each required view in source, casts it to the field's type and stores it
 * on the target. It then attaches debouncing listeners that forward taps on the four image buttons
 * to the activity's handler methods. unbind clears the same fields so the activity no longer holds
 * those views. Both methods call the superclass first, so the base activity's own bindings are
 * handled as well.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class PersonInformationActivity$$ViewBinder<T extends PersonInformationActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, filling the fields declared on WfcBaseActivity before this
        // subclass's own.
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws when the id is not in the layout and puts the quoted description
        // in the error, so a layout missing any of these views fails here at bind time rather than
        // with a null field later.
        view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
        // castView converts the found View to the declared field type and reports a view of the
        // wrong type with the same description.
        target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
        target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
        target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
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
        view = finder.findRequiredView(source, R.id.rl_show_identityVerify, "field 'rl_show_identityVerify'");
        target.rl_show_identityVerify = finder.castView(view, R.id.rl_show_identityVerify, "field 'rl_show_identityVerify'");
        view = finder.findRequiredView(source, R.id.flutteringLayout, "field 'flutteringLayout'");
        target.flutteringLayout = finder.castView(view, R.id.flutteringLayout, "field 'flutteringLayout'");
        // Click targets are looked up as required views too but are not stored on the activity;
        // only the listener closes over target.
        view = finder.findRequiredView(source, R.id.iv_more, "method 'toMore'");
        // DebouncingOnClickListener drops a tap that arrives before the previous one's handling
        // has re-enabled clicks, so a quick double tap calls toMore once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toMore();
            }
        });
        // Each listener calls straight into a package-private handler on the activity, which this
        // binder can reach because it shares the activity's package.
        view = finder.findRequiredView(source, R.id.iv_delete, "method 'delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_very_like, "method 'veryLike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.veryLike();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_like, "method 'like'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.like();
            }
        });
    }

    /**
     * Resets every field assigned in bind; the click listeners attached in bind are not removed
     * here.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.convenientBanner = null;
        target.tv_user_name = null;
        target.tv_sex = null;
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
        target.rl_show_identityVerify = null;
        target.flutteringLayout = null;
    }
}
