/*
 * Wires the FillPersonInformationActivity layout to its target: bind looks up six views by
 * resource id, stores them in the activity's fields, and attaches click listeners that call the
 * activity's handler methods. unbind clears those fields again. Both defer to the base binder
 * first, so inherited views are handled before this screen's own ones.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity$$ViewBinder;

/**
 * Typed to T so the same binder serves FillPersonInformationActivity and any subclass of it.
 */
public class FillPersonInformationActivity$$ViewBinder<T extends FillPersonInformationActivity>
        extends WfcBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs first so the base-class bindings exist before this class adds its own.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with an error naming this description if the id is missing from
        // the layout, so a layout change that drops a view shows up at bind time rather than as a
        // null later.
        view = finder.findRequiredView(source, R.id.iv_upload_head_photo, "field 'iv_upload_head_photo' and method 'uploadHeadPhoto'");
        target.iv_upload_head_photo = (ImageView) finder.castView(view, R.id.iv_upload_head_photo, "field 'iv_upload_head_photo'");
        // DebouncingOnClickListener drops a tap that arrives while a previous debounced click is
        // still being handled, so a double tap does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadHeadPhoto();
            }
        });
        target.tv_nickname = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'"), R.id.tv_nickname, "field 'tv_nickname'");
        target.tv_sex = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'"), R.id.tv_sex, "field 'tv_sex'");
        target.tv_birthday = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday'"), R.id.tv_birthday, "field 'tv_birthday'");
        target.tv_high = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_high, "field 'tv_high'"), R.id.tv_high, "field 'tv_high'");
        target.tv_emotion = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_emotion, "field 'tv_emotion'"), R.id.tv_emotion, "field 'tv_emotion'");
        // The caption beside the avatar calls the same uploadHeadPhoto handler as the image. Only
        // its listener is set, since the activity keeps no field for it.
        view = finder.findRequiredView(source, R.id.tv_upload_head_photo, "method 'uploadHeadPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadHeadPhoto();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_input_nickname, "method 'inputNickname'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inputNickname();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_input_sex, "method 'inputSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inputSex();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_input_birthday, "method 'inputBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inputBirthday();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_input_high, "method 'inputHigh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inputHigh();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_input_emotion, "method 'inputEmotion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inputEmotion();
            }
        });
        // Only this button leads to validation and navigation; every other listener here opens a
        // picker or dialog.
        view = finder.findRequiredView(source, R.id.bt_next, "method 'next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the six view fields are nulled; the listeners set in bind are left on the views.
        target.iv_upload_head_photo = null;
        target.tv_nickname = null;
        target.tv_sex = null;
        target.tv_birthday = null;
        target.tv_high = null;
        target.tv_emotion = null;
    }
}
