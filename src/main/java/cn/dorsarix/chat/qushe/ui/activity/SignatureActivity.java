/*
 * Edits a signature in et_sign. Back closes with no result; finish trims the text and hands it
 * back to the caller.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;

/**
 * Edits the personal signature; "完成" returns it to the caller as extra "sign" with result 401.
 */
public class SignatureActivity extends WfcBaseActivity {
    /**
     * A custom result code, so the caller has to check for 401 instead of RESULT_OK.
     */
    private static final int RESULT_CHANGE_SIGN = 401;

    @Bind(R.id.et_sign)
    EditText et_sign;

    @Override
    protected int contentLayout() {
        return R.layout.activity_signature;
    }

    @OnClick(R.id.iv_back)
    void toBack() {
        finish();
    }

    @OnClick(R.id.tv_finish)
    void finishSign() {
        Intent data = new Intent();
        // The text is trimmed, so input made only of whitespace comes back as an empty string.
        data.putExtra("sign", et_sign.getText().toString().trim());
        setResult(RESULT_CHANGE_SIGN, data);
        finish();
    }
}
