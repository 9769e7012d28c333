/*
 * Screen for entering a new account ID ("zlid") of 6 to 18 trimmed characters, with a live
 * "count/18" counter. Save posts the numeric account id and the new value to the user update
 * endpoint. On success it writes the value and a changed-once flag into the "config" preferences
 * and closes. MyInfoFragment reads those preferences back to show the ID and to refuse a second
 * change. Views are bound before afterViews runs, so initView can use them directly.
 */
package cn.dorsarix.chat.kit.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.Bind;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class ChangeZlidActivity extends WfcBaseActivity {
    @Bind(R.id.et_zlid)
    EditText et_zlid;
    @Bind(R.id.tv_text_number)
    TextView tv_text_number;
    @Bind(R.id.bt_save)
    Button bt_save;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Upper limit shared by the counter text, the watcher's over-limit check and the save check.
     */
    private int len = 18;

    @Override
    protected int contentLayout() {
        return R.layout.activity_change_zlid;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbar.setTitle("");
    }

    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText(R.string.zlid);
        initView();
    }

    private void initView() {
        // The counter uses the raw length, spaces included, so an empty field shows "0/18".
        tv_text_number.setText(et_zlid.getText().length() + "/" + len);
        et_zlid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString().trim();
                // Only the untrimmed length past 18 triggers this branch. The filter then caps
                // input at the trimmed text's current length, so 19 non-space characters lock the
                // field at 19, and the button switches drawable.
                if (et_zlid.getText().length() > len) {
                    et_zlid.setFilters(new InputFilter[]{new InputFilter.LengthFilter(value.length())});
                    bt_save.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_circle_green2_shape, null));

                } else {
                    bt_save.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button2_circle_green5_shape, null));

                }
                tv_text_number.setText(et_zlid.getText().length() + "/" + len);
            }
        });
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both bounds apply to trimmed text, so "  abc123  " counts as 6 and passes, while
                // 19 characters are rejected with a toast.
                if (et_zlid.getText().toString().trim().length() > len) {
                    Toast.makeText(ChangeZlidActivity.this, "超出规定字数限制", Toast.LENGTH_SHORT).show();
                } else if (et_zlid.getText().toString().trim().length() < 6) {
                    Toast.makeText(ChangeZlidActivity.this, "beiwo号不能少于6位数", Toast.LENGTH_SHORT).show();
                } else {
                    requestChangeZlid();
                }
            }
        });
    }

    private void requestChangeZlid() {
        // The loading indicator is hidden in both callbacks, so every path out of the request
        // clears it.
        showLoading();
        String userZlid = et_zlid.getText().toString().trim();//beiwo号码

        Map<String, Object> map = new HashMap<>();
        // The access uid string is parsed as an int; a non-numeric value throws
        // NumberFormatException before anything is sent.
        map.put("id", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        map.put("userId", userZlid);

        String updata = "https://m.chat-server.example/api/user/update";
        OKHttpHelper.post(updata, map, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                hideLoading();
                // The flag and the value go to the same "config" file that MyInfoFragment reads on
                // return. The flag makes that fragment block any further change.
                getSharedPreferences("config", MODE_PRIVATE).edit()
                    .putBoolean("updataUserId",true)
                    .putString("zlid", et_zlid.getText().toString().trim()).apply();
                Toast.makeText(ChangeZlidActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                // No result is set, so the caller receives RESULT_CANCELED; MyInfoFragment
                // re-reads the preferences without checking the result code.
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // On failure the server's message is shown and the screen stays open for another
                // attempt.
                hideLoading();
                Toast.makeText(ChangeZlidActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
