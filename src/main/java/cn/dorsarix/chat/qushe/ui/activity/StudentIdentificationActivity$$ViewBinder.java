/*
 * Binds the student verification screen's layout views to the activity's fields and routes three
 * clicks to its methods. The admission-time row calls selectTime, the back icon calls toBack, and
 * the commit button calls commit. The base binder runs first, and unbind clears the fields bound
 * here so the activity stops holding those views.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class StudentIdentificationActivity$$ViewBinder<T extends StudentIdentificationActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base activity binder runs first, so its own fields are set before this screen's
        // views are looked up.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description if the id is absent from the inflated
        // layout. castView then casts the view to the declared field type.
        view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
        target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
        view = finder.findRequiredView(source, R.id.ll_input_code, "field 'll_input_code'");
        target.ll_input_code = finder.castView(view, R.id.ll_input_code, "field 'll_input_code'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
        view = finder.findRequiredView(source, R.id.ll_school, "field 'll_school'");
        target.ll_school = finder.castView(view, R.id.ll_school, "field 'll_school'");
        view = finder.findRequiredView(source, R.id.et_school, "field 'et_school'");
        target.et_school = finder.castView(view, R.id.et_school, "field 'et_school'");
        // This row is both stored in a field and given a click listener, which is why its
        // description names the field and the method.
        view = finder.findRequiredView(source, R.id.ll_admission_time, "field 'll_admission_time' and method 'selectTime'");
        target.ll_admission_time = finder.castView(view, R.id.ll_admission_time, "field 'll_admission_time'");
        // Each listener is a DebouncingOnClickListener, so a rapid second tap is dropped while the
        // first one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
                    ) {
                target.selectTime();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_admission_time, "field 'tv_admission_time'");
        target.tv_admission_time = finder.castView(view, R.id.tv_admission_time, "field 'tv_admission_time'");
        view = finder.findRequiredView(source, R.id.iv_select_admission_time, "field 'iv_select_admission_time'");
        target.iv_select_admission_time = finder.castView(view, R.id.iv_select_admission_time, "field 'iv_select_admission_time'");
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.tv_tip_1, "field 'tv_tip_1'");
        target.tv_tip_1 = finder.castView(view, R.id.tv_tip_1, "field 'tv_tip_1'");
        view = finder.findRequiredView(source, R.id.ll_tip_2, "field 'll_tip_2'");
        target.ll_tip_2 = finder.castView(view, R.id.ll_tip_2, "field 'll_tip_2'");
        // The back icon and the commit button get listeners only. They have no fields, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'toBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
                    ) {
                target.toBack();
            }
        });
        view = finder.findRequiredView(source, R.id.bt_commit, "method 'commit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
                    ) {
                target.commit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are set to null. The click listeners stay attached to the views, which
        // still reference the target.
        super.unbind(target);
        target.spinner = null;
        target.ll_input_code = null;
        target.et_code = null;
        target.ll_school = null;
        target.et_school = null;
        target.ll_admission_time = null;
        target.tv_admission_time = null;
        target.iv_select_admission_time = null;
        target.gridView = null;
        target.tv_tip_1 = null;
        target.ll_tip_2 = null;
    }
}
