/*
 * Collects profile data (nickname, sex, birthday, height, relationship status and an avatar) and
 * passes it on to FillPersonInformationTwoActivity. Each row opens a dialog or picker whose
 * callback writes the chosen text into a TextView. For sex, height and relationship status, the
 * callback also sets a numeric field that starts at -1. The avatar comes back through
 * onActivityResult into imagePaths. next reads those labels and fields, stops with a toast at the
 * first missing value, and otherwise starts the next screen with all of them as extras.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.qushe.base.MyActvity;
import cn.dorsarix.chat.qushe.widget.ChangeNicknameDialog;
import cn.dorsarix.chat.qushe.widget.SelectEmotionDialog;
import cn.dorsarix.chat.qushe.widget.SelectSexDialog;
import cn.dorsarix.chat.qushe.widget.selector.DataPickerDialog;
import cn.dorsarix.chat.qushe.widget.selector.DatePickerDialog;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;

import com.gyf.barlibrary.ImmersionBar;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class FillPersonInformationActivity extends WfcBaseActivity {
    @Bind(R.id.iv_upload_head_photo)
    ImageView iv_upload_head_photo;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_birthday)
    TextView tv_birthday;
    @Bind(R.id.tv_high)
    TextView tv_high;
    @Bind(R.id.tv_emotion)
    TextView tv_emotion;

    private SelectSexDialog selectSexDialog;
    private ArrayList<String> imagePaths;
    /**
     * Ties the picker launched in uploadHeadPhoto to the branch in onActivityResult that reads its
     * result.
     */
    private final int REQUEST_CODE_PICTURE = 400;
    private MyActvity instance;

    private int sexCode = -1;//0 女  1 男
    private int emotionCode = -1;//0 单身  1 离异  2 恋爱中
    /**
     * -1 means no height has been picked yet; next refuses to continue while it stays at -1.
     */
    private int hight = -1;
    private SelectEmotionDialog selectEmotionDialog;
    private ArrayList<String> higtList;

    /**
     * Must run before any click handler, since the sex and emotion dialogs, imagePaths and the
     * height list are all created here. afterViews calls it once the layout is bound.
     */
    private void init() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        selectSexDialog = new SelectSexDialog(this);
        selectEmotionDialog = new SelectEmotionDialog(this);
        imagePaths = new ArrayList<>();

        initHighList();

        instance = MyActvity.getInstance();
        // Adds this activity to the shared MyActvity list only when isexitlist says it is not
        // already there, so a second init does not register it twice.
        boolean isexitlist = instance.isexitlist(this);
        if (!isexitlist) {
            instance.addActivity(this);
        }
    }

    private void initHighList() {
        higtList = new ArrayList<>();

        // Fills heights 100 through 260 inclusive, which is 161 strings; index 65 holds "165".
        for (int i = 100; i < 261; i++) {
            higtList.add("" + i);
        }
    }

    @Override
    protected void afterViews() {
        init();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_fill_person_information;
    }

    @OnClick({R.id.iv_upload_head_photo, R.id.tv_upload_head_photo})
    void uploadHeadPhoto() {
        // The pick result arrives in onActivityResult under REQUEST_CODE_PICTURE.
        Intent intent = ImagePicker.picker()
                .showCamera(true)
                .enableMultiMode(1)
                .buildPickIntent(this);
        startActivityForResult(intent, REQUEST_CODE_PICTURE);
    }

    @OnClick(R.id.ll_input_nickname)
    void inputNickname() {
        // A fresh dialog is built for each tap. It closes only once a non-empty nickname is
        // confirmed; otherwise it stays open and a toast asks for one.
        ChangeNicknameDialog dialog = new ChangeNicknameDialog(this);
        dialog.setOnClickListener(new ChangeNicknameDialog.OnClickListener() {
            @Override
            public void onClick() {
                String nickname = dialog.getNickname();
                if (nickname == null || nickname.equals("")) {
                    Toast.makeText(FillPersonInformationActivity.this, "请输入昵称！", Toast.LENGTH_SHORT).show();
                } else {
                    tv_nickname.setText(nickname);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @OnClick(R.id.ll_input_sex)
    void inputSex() {
        // The listener is set again on each tap, on the one dialog built in init, and hide rather
        // than dismiss keeps that instance for reuse.
        selectSexDialog.setOnClickListener(new SelectSexDialog.OnClickListener() {
            @Override
            public void onManClick() {
                tv_sex.setText("男");
                sexCode = 1;
                selectSexDialog.hide();
            }

            @Override
            public void onWomanClick() {
                tv_sex.setText("女");
                sexCode = 0;
                selectSexDialog.hide();
            }
        });
        selectSexDialog.show();
    }

    @OnClick(R.id.ll_input_birthday)
    void inputBirthday() {
        DatePickerDialog datePickerDialog = new DatePickerDialog.Builder(this).setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                String year = date[0] + "";
                String month = date[1] + "";
                String day = date[2] + "";
                // Pads month and day to two digits, so {1990, 3, 7} becomes "1990-03-07"; next
                // only checks that this text is present.
                if (date[1] < 10) {
                    month = "0" + date[1];
                }
                if (date[2] < 10) {
                    day = "0" + date[2];
                }
                tv_birthday.setText(year + "-" + month + "-" + day);
            }
        }).create();
        datePickerDialog.show();
    }

    @OnClick(R.id.ll_input_high)
    void inputHigh() {
        DataPickerDialog dataPickerDialog = new DataPickerDialog.Builder(FillPersonInformationActivity.this)
                .setUnit("")
                .setData(higtList)
                .setSelection(65)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data) {
                        tv_high.setText(data + " " + "CM");
                        // Entries of higtList are digit strings, so this parse succeeds: picking
                        // "172" shows "172 CM" and stores 172.
                        hight = Integer.valueOf(data);
                    }
                })
                .create();
        dataPickerDialog.show();
    }

    @OnClick(R.id.ll_input_emotion)
    void inputEmotion() {
        // Same reuse pattern as inputSex: each of the three callbacks sets the label and
        // emotionCode, then hides the shared dialog.
        selectEmotionDialog.setOnClickListener(new SelectEmotionDialog.OnClickListener() {
            @Override
            public void onSingleClick() {
                tv_emotion.setText("单身");
                emotionCode = 0;
                selectEmotionDialog.hide();
            }

            @Override
            public void onDivorcedClick() {
                tv_emotion.setText("离异");
                emotionCode = 1;
                selectEmotionDialog.hide();
            }

            @Override
            public void onLovingClick() {
                tv_emotion.setText("恋爱中");
                emotionCode = 2;
                selectEmotionDialog.hide();
            }
        });
        selectEmotionDialog.show();
    }

    @OnClick(R.id.bt_next)
    void next() {
        // Checks run in screen order and return at the first failure, so only one toast shows per
        // tap.
        String nickname = tv_nickname.getText().toString().trim();
        // Besides empty text, one fixed prompt string is treated as no nickname.
        if (nickname == null || nickname.equals("") || nickname.equals("请输入您的昵称")) {
            Toast.makeText(this, "请输入昵称！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (sexCode == -1) {
            Toast.makeText(this, "请选择性别！", Toast.LENGTH_SHORT).show();
            return;
        }
        String birthday = tv_birthday.getText().toString().trim();
        if (birthday == null || birthday.equals("") || birthday.equals("请选择出生日期")) {
            Toast.makeText(this, "请选择出生日期！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (hight == -1) {
            Toast.makeText(this, "请选择您的身高！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (emotionCode == -1) {
            Toast.makeText(this, "请选择您的情感状态！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (imagePaths == null || imagePaths.size() == 0) {
            Toast.makeText(this, "请上传头像！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The next screen receives the values under these keys; imagePaths goes as a Serializable
        // ArrayList of the picked image paths.
        Intent intent = new Intent(this, FillPersonInformationTwoActivity.class);
        intent.putExtra("nickname", nickname);
        intent.putExtra("sexCode", sexCode);
        intent.putExtra("birthday", birthday);
        intent.putExtra("hight", hight);
        intent.putExtra("emotionCode", emotionCode);
        intent.putExtra("imagePaths", imagePaths);
        startActivity(intent);
    }

    /**
     * Left empty without calling super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a different request code leaves imagePaths and the avatar unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICTURE) {
            if (data != null) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Cleared first so a repeated pick replaces the earlier selection instead of
                // appending to it.
                imagePaths.clear();
                for (ImageItem imageItem : items) {
                    imagePaths.add(imageItem.path);
                }
                // Shows only the first picked path in the round avatar view, passing the
                // take-photo drawable along with it.
                GlideUtils.loadRoundAvatar(this, R.mipmap.ic_qs_take_photo, imagePaths.get(0), iv_upload_head_photo);
            }
        }
    }
}
