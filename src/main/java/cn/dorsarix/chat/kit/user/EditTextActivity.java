/*
 * Base for single-field edit screens. afterViews sets the toolbar title, fills the field from
 * currentText, and makes the save button pass the trimmed text to save. Subclasses supply the
 * title, the current text and the save call. The callback handed to save hides the loading
 * indicator, then either closes the screen with a success toast or keeps it open with a toast
 * showing the error code.
 */
package cn.dorsarix.chat.kit.user;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.remote.GeneralCallback;

/**
 * A one-field editing screen (name, signature, alias): shows the current text, saves the new one.
 */
public abstract class EditTextActivity extends WfcBaseActivity {
    protected EditText editText;

    @Override
    protected int contentLayout() {
        return R.layout.activity_edit_text_save;
    }

    @Override
    protected void afterViews() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(title());
        editText = findViewById(R.id.editText);
        // currentText is called once, here, before any save, so subclasses can prepare state in it
        // that save then uses.
        editText.setText(currentText());
        Button save = findViewById(R.id.saveButton);
        save.setOnClickListener(v -> {
            showLoading();
            // Leading and trailing spaces are dropped; an empty result is passed to save
            // unchecked.
            save(editText.getText().toString().trim(), new GeneralCallback() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    Toast.makeText(EditTextActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success; after a failure the entered text stays
                    // for another try.
                    finish();
                }

                @Override
                public void onFail(int errorCode) {
                    hideLoading();
                    Toast.makeText(EditTextActivity.this, "修改失败 " + errorCode, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    protected abstract String title();

    protected abstract String currentText();

    protected abstract void save(String text, GeneralCallback callback);

    protected static java.util.List<ModifyMyInfoEntry> entry(ModifyMyInfoType type, String value) {
        // Wraps one change in the single-entry, immutable list that modifyMyInfo takes.
        return Collections.singletonList(new ModifyMyInfoEntry(type, value));
    }
}
