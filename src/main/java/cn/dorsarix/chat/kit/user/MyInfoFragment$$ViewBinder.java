/*
 * Binds MyInfoFragment's profile views to its fields and wires the clickable rows to the
 * fragment's handler methods. Each click goes through a DebouncingOnClickListener. The QR code and
 * ID rows only get a click handler and no field, so unbind has nothing of theirs to clear. Unlike
 * the activity binder, it implements ViewBinder directly and has no base binder to call.
 */
package cn.dorsarix.chat.kit.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;

public class MyInfoFragment$$ViewBinder<T extends MyInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The portrait image is both stored and clickable; a click calls portrait, which opens the
        // full-size picture.
        view = finder.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView' and method 'portrait'");
        target.portraitImageView = finder.castView(view, R.id.portraitImageView, "field 'portraitImageView'");
        // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself
        // on the next main-thread pass, so a fast double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.portrait();
            }
        });
        view = finder.findRequiredView(source, R.id.nickyName, "field 'nickyNameTextView'");
        target.nickyNameTextView = finder.castView(view, R.id.nickyName, "field 'nickyNameTextView'");
        view = finder.findRequiredView(source, R.id.mobileTextView, "field 'mobileTextView'");
        target.mobileTextView = finder.castView(view, R.id.mobileTextView, "field 'mobileTextView'");
        view = finder.findRequiredView(source, R.id.signatureTextView, "field 'signatureTextView'");
        target.signatureTextView = finder.castView(view, R.id.signatureTextView, "field 'signatureTextView'");
        view = finder.findRequiredView(source, R.id.sexTextView, "field 'sexTextView'");
        target.sexTextView = finder.castView(view, R.id.sexTextView, "field 'sexTextView'");

        // The ID label is display only; its text comes from the preferences that
        // ChangeZlidActivity writes.
        view = finder.findRequiredView(source, R.id.zlidTextView, "field 'zlidTextView'");
        target.zlidTextView = finder.castView(view, R.id.zlidTextView, "field 'zlidTextView'");


        // Each editable row is both kept as a field and routed to its handler. The description
        // names both, so a missing id reports the field and the method.
        view = finder.findRequiredView(source, R.id.rl_change_nickname, "field 'rl_change_nickname' and method 'changeNickName'");
        target.rl_change_nickname = finder.castView(view, R.id.rl_change_nickname, "field 'rl_change_nickname'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeNickName();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_change_signature, "field 'rl_change_signature' and method 'changeNickSignature'");
        target.rl_change_signature = finder.castView(view, R.id.rl_change_signature, "field 'rl_change_signature'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeNickSignature();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_change_sex, "field 'rl_change_sex' and method 'changeNickSex'");
        target.rl_change_sex = finder.castView(view, R.id.rl_change_sex, "field 'rl_change_sex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeNickSex();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_portrait, "field 'rl_portrait' and method 'changePortrait'");
        target.rl_portrait = finder.castView(view, R.id.rl_portrait, "field 'rl_portrait'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePortrait();
            }
        });
        // Bound for its click only; the fragment keeps no reference to this view.
        view = finder.findRequiredView(source, R.id.qrCodeOptionItemView, "method 'showMyQRCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMyQRCode();
            }
        });

        // A click on the ID row calls changeZlid, which decides whether the editor may open.
        view = finder.findRequiredView(source, R.id.rl_zlid, "method 'changeZlid'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeZlid();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only stored fields are nulled. The click listeners stay on the views and go away with
        // them.
        target.portraitImageView = null;
        target.nickyNameTextView = null;
        target.mobileTextView = null;
        target.signatureTextView = null;
        target.sexTextView = null;
        target.zlidTextView = null;
        target.rl_change_nickname = null;
        target.rl_change_signature = null;
        target.rl_change_sex = null;
        target.rl_portrait = null;


    }
}
