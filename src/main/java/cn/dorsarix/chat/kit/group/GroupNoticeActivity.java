/*
 * Edits a group's announcement. The announcement is kept as the notice field of the ExtraGroupInfo
 * JSON in GroupInfo.extra. afterViews parses that JSON, loads the notice into the editor and
 * tracks its length against a 1000-character limit. On save, the whole object is serialized again
 * and sent with modifyGroupInfo as Modify_Group_Extra, so the other extra fields are written back
 * unchanged. On success the activity returns RESULT_SET_GROUP_NOTICE_SUCCESS with the new text in
 * the "groupNotice" extra.
 */
package cn.dorsarix.chat.kit.group;

import android.content.Intent;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.common.OperateResult;
import cn.wildfirechat.model.ExtraGroupInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.ModifyGroupInfoType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

public class GroupNoticeActivity extends WfcBaseActivity {
    /**
     * Custom result code that the caller checks to know the notice was saved.
     */
    public static final int RESULT_SET_GROUP_NOTICE_SUCCESS = 667;
    @Bind(R.id.et_notice)
    EditText et_notice;
    @Bind(R.id.tv_text_number)
    TextView tv_text_number;
    @Bind(R.id.bt_save)
    Button bt_save;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private GroupInfo groupInfo;
    private GroupViewModel groupViewModel;
    private Gson gson;
    private ExtraGroupInfo extraGroupInfo;
    /**
     * Maximum notice length. It is shown as the denominator of the counter, so an empty notice
     * reads "0/1000".
     */
    private int len = 1000;
    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText(R.string.group_announcement);
        groupInfo = getIntent().getParcelableExtra("groupInfo");
        // Without a group there is nothing to edit, so the activity closes before any view setup
        // or ViewModel work.
        if (groupInfo == null) {
            finish();
            return;
        }
        groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        gson = new Gson();

        try {
            // Malformed extra JSON lands in the catch block below, where a default object is built
            // so the screen still opens.
            extraGroupInfo = gson.fromJson(groupInfo.extra, ExtraGroupInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            extraGroupInfo = new ExtraGroupInfo();
            extraGroupInfo.setMemberCall(1);
            extraGroupInfo.setBurnAfterReading(1);
            extraGroupInfo.setNotice("");
            extraGroupInfo.setQrCodeNo(0);
            extraGroupInfo.setGroupStatus(0);
            extraGroupInfo.setModifynickname(0);
        }
        // Gson's fromJson returns null for null or empty input without throwing, so the same
        // defaults are applied here as well.
        if (extraGroupInfo == null) {
            extraGroupInfo = new ExtraGroupInfo();
            extraGroupInfo.setMemberCall(1);
            extraGroupInfo.setBurnAfterReading(1);
            extraGroupInfo.setNotice("");
            extraGroupInfo.setQrCodeNo(0);
            extraGroupInfo.setGroupStatus(0);
            extraGroupInfo.setModifynickname(0);
        }
        et_notice.setText(extraGroupInfo.getNotice());
        // Puts the cursor at the end of the existing text.
        et_notice.setSelection(extraGroupInfo.getNotice().length());
        tv_text_number.setText(extraGroupInfo.getNotice().length() + "/" + len);
        et_notice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count ignores leading and trailing spaces, so "  hi  " shows as "2/1000".
                String nickName = s.toString().trim();
                // At 1001 trimmed characters, the filter caps input at that length. The button
                // also switches to the other background to mark the overflow.
                if (nickName.length() > len) {
                    //超出最大限制后，无法继续输入
                    et_notice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(nickName.length())});
                    bt_save.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.button_circle_green2_shape,null));
                } else {
                    bt_save.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.button2_circle_green5_shape,null));
                }
                tv_text_number.setText(nickName.length() + "/" + len);

            }
        });
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check uses the untrimmed text, while the stored notice below is trimmed.
                if (et_notice.getText().toString().length() > len) {
                    Toast.makeText(GroupNoticeActivity.this, "超出规定字数限制", Toast.LENGTH_SHORT).show();
                } else {
                    extraGroupInfo.setNotice(et_notice.getText().toString().trim());
                    String json = gson.toJson(extraGroupInfo);
                    // The dialog cannot be cancelled, so the user waits until the modify call
                    // reports back.
                    MaterialDialog dlg =  new MaterialDialog.Builder(GroupNoticeActivity.this)
                        .content("请稍后...")
                        .progress(true, 100)
                        .cancelable(false)
                        .build();
                    dlg.show();
                    // The observer is bound to this activity's lifecycle, so a result that arrives
                    // after the activity is destroyed is not delivered.
                    groupViewModel.modifyGroupInfo(groupInfo.target, ModifyGroupInfoType.Modify_Group_Extra, json, null).observe(GroupNoticeActivity.this, new Observer<OperateResult<Boolean>>() {
                            @Override
                            public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                                // The dialog is dismissed before the result is checked, so it
                                // closes on both success and failure.
                                dlg.dismiss();
                                if (booleanOperateResult.isSuccess()) {
                                    Toast.makeText(GroupNoticeActivity.this, "修改群公告成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    // Returns the trimmed notice that was serialized, not the raw
                                    // editor text.
                                    intent.putExtra("groupNotice", extraGroupInfo.getNotice());
                                    setResult(RESULT_SET_GROUP_NOTICE_SUCCESS, intent);
                                    finish();
                                } else {
                                    Toast.makeText(GroupNoticeActivity.this, "修改群公告失败", Toast.LENGTH_SHORT).show();
                                }
                            }


                    });
                }
            }
        });
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_group_notice;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Blanks the Toolbar's own title so the only visible title is mTvToolbarTitle.
        toolbar.setTitle("");
    }
}
