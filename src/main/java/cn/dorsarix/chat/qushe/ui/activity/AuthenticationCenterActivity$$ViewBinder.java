/*
 * Binds the authentication center screen's two status labels into the activity and routes clicks
 * on four views to its handler methods. bind first lets the base binder attach its own views, then
 * looks up each required view by id. It stores the two labels on the target and gives each view a
 * debounced listener that calls the matching method. unbind clears only the two stored labels
 * after the base unbind.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

public class AuthenticationCenterActivity$$ViewBinder<T extends AuthenticationCenterActivity> extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // One lookup serves both the field and the click handler, so a layout missing this id
        // fails here with a message naming both.
        view = finder.findRequiredView(source, R.id.tv_authentication_head_photo, "field 'tv_authentication_head_photo' and method 'identityVerify'");
        target.tv_authentication_head_photo = finder.castView(view, R.id.tv_authentication_head_photo, "field 'tv_authentication_head_photo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.identityVerify();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_authentication_student, "field 'tv_authentication_student' and method 'educationVerify'");
        target.tv_authentication_student = finder.castView(view, R.id.tv_authentication_student, "field 'tv_authentication_student'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.educationVerify();
            }
        });
        // The back arrow and privacy link are only click targets, so no field is stored and unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'toBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toBack();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'toPrivacyPolicy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toPrivacyPolicy();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.tv_authentication_head_photo = null;
        target.tv_authentication_student = null;
    }
}
