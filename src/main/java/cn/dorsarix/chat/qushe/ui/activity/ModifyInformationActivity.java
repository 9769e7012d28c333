/*
 * Edits a user profile. Fields arrive as intent extras and are shown in text views. They are
 * changed through pickers and input dialogs, and tvFinish sends them to the server in one call.
 * afterViews must run init before the list builders, because init reads the extras and creates the
 * presenters, the shared emotion dialog and the token the handlers use. Picker choices keep both a
 * display string in a view and a numeric code in a field; tvFinish sends the free-text entries
 * from the views and the list choices as codes. Album photos and the portrait use a two-step
 * upload, a file upload that returns a key and then a profile call with that key, chained one
 * photo at a time, while netImages backs the photo grid.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.third.utils.ImageUtils;
import cn.dorsarix.chat.qushe.bean.EducatoinBean;
import cn.dorsarix.chat.qushe.bean.OccupationBean;
import cn.dorsarix.chat.qushe.bean.SalaryBean;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.qushe.ui.adapter.ModifyInformationPictureAdapter;
import cn.dorsarix.chat.qushe.utils.MyUtils;
import cn.dorsarix.chat.qushe.widget.ChangeNicknameDialog;
import cn.dorsarix.chat.qushe.widget.ChangePhotoDialog;
import cn.dorsarix.chat.qushe.widget.DeletePhotoDialog;
import cn.dorsarix.chat.qushe.widget.FillFormDialog;
import cn.dorsarix.chat.qushe.widget.SelectEmotionDialog;
import cn.dorsarix.chat.qushe.widget.selector.CustomCityPicker;
import cn.dorsarix.chat.qushe.widget.selector.CustomConfig;
import cn.dorsarix.chat.qushe.widget.selector.DataPickerDialog;
import cn.dorsarix.chat.qushe.widget.selector.DatePickerDialog;
import cn.dorsarix.chat.qushe.widget.selector.OnCustomCityPickerItemClickListener;
import cn.dorsarix.chat.qushe.widget.selector.bean.CustomCityData;
import cn.dorsarix.chat.qushe.widget.selector.bean.JsonBean;
import cn.dorsarix.chat.qushe.widget.selector.utils.GetJsonDataUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ModifyInformationActivity extends WfcBaseActivity {
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.tv_birthday)
    TextView tv_birthday;
    @Bind(R.id.tv_high)
    TextView tv_high;
    @Bind(R.id.tv_occupation)
    TextView tv_occupation;
    @Bind(R.id.tv_salary)
    TextView tv_salary;
    @Bind(R.id.tv_emotion)
    TextView tv_emotion;
    @Bind(R.id.tv_education)
    TextView tv_education;
    @Bind(R.id.tv_school)
    TextView tv_school;
    @Bind(R.id.tv_hometown)
    TextView tv_hometown;
    @Bind(R.id.tv_address_now)
    TextView tv_address_now;
    @Bind(R.id.tv_specialty)
    TextView tv_specialty;
    @Bind(R.id.tv_hobby)
    TextView tv_hobby;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
    @Bind(R.id.tv_sex)
    TextView tv_sex;

    /**
     * Image paths shown in the grid, taken from the netImages extra. Index 0 is treated as the
     * portrait by the grid click handler and by uploadPortrait, and new album picks are appended
     * as local paths.
     */
    private ArrayList<String> netImages;
    private ModifyInformationPictureAdapter mAdpter;

    /**
     * Token passed to every presenter call; init reads it from the qs_config preferences and uses
     * an empty string when it is absent.
     */
    private String tokenId;
    /**
     * qsPresenter makes the profile, photo, portrait and delete calls; presenter is used only for
     * the file upload that yields a key.
     */
    private QSPresenter qsPresenter;
    private FriendsCirclePresenter presenter;
    /**
     * Height choices as strings "100" to "260", filled by initHighList.
     */
    private ArrayList higtList;
    /**
     * Occupation, salary and education each keep a bean list holding codes plus a parallel string
     * list for the picker. Each select handler maps the chosen string back to its code by matching
     * the text.
     */
    private ArrayList<OccupationBean> occupationList;
    private ArrayList<String> occupationStringList;
    private ArrayList<SalaryBean> salaryList;
    private ArrayList<String> salaryStringList;
    private ArrayList<EducatoinBean> educationList;
    private ArrayList<String> educationStringList;
    /**
     * Created once in init and reused on every selectEmotion call.
     */
    private SelectEmotionDialog selectEmotionDialog;
    private CustomCityPicker customCityPicker;
    private ArrayList<CustomCityData> provinceList;

    private String nickname;
    private String sex;
    private String sign;
    /**
     * Height in centimetres that tvFinish sends. It is -1 when the extra is absent and nothing has
     * been picked.
     */
    private int height;
    private String occupation;
    private int occupationCode;
    private String salary;
    private int salaryCode;
    private String emotion;
    private int emotionCode;
    private String education;
    private int educationCode;
    private String school;
    private String hometown;
    /**
     * hometownCityCode and addressNowAreaCode are the location codes tvFinish sends. Each is first
     * set from an intent extra and later replaced by the city picker.
     */
    private int hometownCityCode;
    private String addressNow;
    private int addressNowAreaCode;
    private String specialty;
    private String hobby;
    private String birthday;

    /**
     * Set by the city picker alongside the sent codes but only logged; tvFinish does not send
     * them.
     */
    private int hometownProvinceCode;
    private int addressNowProvinceCode;
    private int addressNowCityCode;
    private int hometownAreaCode;

    /**
     * Request code for the signature screen. onActivityResult accepts its reply only with
     * RESULT_CHANGE_SIGN, not RESULT_OK.
     */
    private final int REQUEST_CHANGE_SIGN = 400;
    private final int RESULT_CHANGE_SIGN = 401;
    private final int RESULT_MODIFY_INFORMATOIN = 403;

    private MaterialDialog dialog;//圆形进度条
    private String uploadPath = "";
    private String location = "";
    private int upCount = 0;
    /**
     * Items from the latest picker result. The upload chain looks up items by index in its
     * callbacks, so the list has to stay the same until the chain ends.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Local path of each album photo uploaded in this session, mapped to its stored key.
     */
    private HashMap<String, String> uploadedKeys = new HashMap<>();

    @OnClick(R.id.iv_back)
    void ivBack(){
        // Closes without sending anything, so unsaved edits are dropped.
        finish();
    }

    @OnClick(R.id.tv_finish)
    void tvFinish(){
        // Free-text entries come from the views, while list choices go out as the codes kept in
        // fields. The height sent is the height field, not the local text read from tv_high.
        String nickname = tv_nickname.getText().toString().trim();
        String birthday = tv_birthday.getText().toString().trim();
        String sign = tv_sign.getText().toString().trim();
        String high = tv_high.getText().toString().trim();
        String school = tv_school.getText().toString().trim();
        String hometown = tv_hometown.getText().toString().trim();
        String addressNow = tv_address_now.getText().toString().trim();
        String specialty = tv_specialty.getText().toString().trim();
        String hobby = tv_hobby.getText().toString().trim();

        // On success the screen closes. On failure it stays open and shows the server message, so
        // the edits remain for another try.
        qsPresenter.QSUpdateInfo(tokenId, nickname, birthday, sign, height, school, educationCode, occupationCode, salaryCode, emotionCode, hometownCityCode, addressNowAreaCode, specialty, hobby, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(ModifyInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.ll_sign_change, R.id.tv_sign})
    void signChange(){
        // The new signature comes back in onActivityResult under REQUEST_CHANGE_SIGN.
        startActivityForResult(new Intent(this, SignatureActivity.class), REQUEST_CHANGE_SIGN);
    }

    @OnClick(R.id.ll_select_birthday)
    void selectBirthday(){
        new DatePickerDialog.Builder(this)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] date) {

                        // date holds year, month and day, and a single-digit month or day gets a
                        // leading zero. For example {1990, 3, 7} becomes 1990-03-07, while {1990,
                        // 11, 21} becomes 1990-11-21.
                        String year = "" + date[0];
                        String moenth0 = "" + date[1];
                        String day0 = "" + date[2];
                        String month = date[1] < 10 ? "0" + date[1] : moenth0;
                        String day = date[2] < 10 ? "0" + date[2] : day0;
                        tv_birthday.setText(year + "-" + month + "-" + day);
                    }
                })
                .create().show();
    }

    @OnClick(R.id.ll_select_high)
    void selectHigh(){
        // The selection 165 - 100 is index 65 of higtList; the list starts at "100", so the wheel
        // opens on "165".
        new DataPickerDialog.Builder(this)
                .setUnit("")
                .setData(higtList)
                .setSelection(165 - 100)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data) {
                        // The picked string always comes from higtList, so it parses as an integer
                        // between 100 and 260.
                        height = Integer.valueOf(data);
                        tv_high.setText(data + " CM");
                    }
                })
                .create().show();
    }

    @OnClick(R.id.ll_select_occupation)
    void selectOccupation(){
        new DataPickerDialog.Builder(this)
                .setUnit("")
                .setData(occupationStringList)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data) {
                        tv_occupation.setText(data);
                        // Scans the whole list and keeps the code of the last match. The names are
                        // distinct, so at most one matches; with no match, occupationCode keeps
                        // its earlier value. selectSalary and selectEducation work the same way.
                        for(int i = 0; i < occupationList.size(); i++){
                            if(occupationList.get(i).getOccupation().equals(data)){
                                occupationCode = occupationList.get(i).getCode();
                            }
                        }
                    }
                })
                .create().show();
    }

    @OnClick(R.id.ll_select_salary)
    void selectSalary(){
        new DataPickerDialog.Builder(this)
                .setUnit("")
                .setData(salaryStringList)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data) {
                        tv_salary.setText(data);
                        for(int i = 0; i < salaryList.size(); i++){
                            if(salaryList.get(i).getSalary().equals(data)){
                                salaryCode = salaryList.get(i).getCode();
                            }
                        }
                    }
                })
                .create().show();
    }

    @OnClick(R.id.ll_select_emotion)
    void selectEmotion(){
        // The listener is set again on each open of the shared dialog. onSingleClick stores code
        // 0, onLovingClick stores 2 and onDivorcedClick stores 1, and tvFinish sends this as
        // emotionCode.
        selectEmotionDialog.setOnClickListener(new SelectEmotionDialog.OnClickListener() {
            @Override
            public void onSingleClick() {
                tv_emotion.setText("单身");
                emotionCode = 0;
                selectEmotionDialog.hide();
            }

            @Override
            public void onLovingClick() {
                tv_emotion.setText("恋爱中");
                emotionCode = 2;
                selectEmotionDialog.hide();
            }

            @Override
            public void onDivorcedClick() {
                tv_emotion.setText("离异");
                emotionCode = 1;
                selectEmotionDialog.hide();
            }
        });
        selectEmotionDialog.show();
    }

    @OnClick(R.id.ll_select_education)
    void selectEducation(){
        new DataPickerDialog.Builder(this)
                .setUnit("")
                .setData(educationStringList)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data) {
                        tv_education.setText(data);
                        for(int i = 0; i < educationList.size(); i++){
                            if(educationList.get(i).getDegree().equals(data)){
                                educationCode = educationList.get(i).getCode();
                            }
                        }
                    }
                })
                .create().show();
    }

    @OnClick(R.id.ll_select_school)
    void selectSchool(){
        // Each tap creates a new dialog. An empty entry shows a toast and keeps the dialog open;
        // otherwise the text goes into tv_school, where tvFinish reads it, and the dialog closes.
        final FillFormDialog fillSchoolDialog = new FillFormDialog(this,"毕业学校");
        fillSchoolDialog.setOnClickListener(new FillFormDialog.OnClickListener() {
            @Override
            public void onClick() {
                String school = fillSchoolDialog.getEditContent();
                if(school.equals("")){
                    Toast.makeText(ModifyInformationActivity.this, "请输入毕业学校！", Toast.LENGTH_SHORT).show();
                }else {
                    tv_school.setText(school);
                    fillSchoolDialog.dismiss();
                }
            }
        });
        fillSchoolDialog.show();
    }

    @OnClick(R.id.ll_select_hometown)
    void selectHometown(){
        // Type 0 makes the city picker write the hometown codes and show only province and city.
        showView(tv_hometown, 0);
    }

    @OnClick({R.id.ll_select_address_now})
    void selectAddressNow(){
        // Type 1 makes the city picker write the current-address codes and show province, city and
        // area.
        showView(tv_address_now, 1);
    }

    @OnClick(R.id.ll_select_specialty)
    void selectSpecialty(){
        // Same flow as selectSchool: empty input is rejected with a toast, and accepted text goes
        // into tv_specialty.
        final FillFormDialog fillSpecialtyDialog = new FillFormDialog(this,"特长");
        fillSpecialtyDialog.setOnClickListener(new FillFormDialog.OnClickListener() {
            @Override
            public void onClick() {
                String specialty = fillSpecialtyDialog.getEditContent();
                if(specialty.equals("")){
                    Toast.makeText(ModifyInformationActivity.this, "请输入特长！", Toast.LENGTH_SHORT).show();
                }else {
                    tv_specialty.setText(specialty);
                    fillSpecialtyDialog.dismiss();
                }
            }
        });
        fillSpecialtyDialog.show();
    }

    @OnClick(R.id.ll_select_hobby)
    void selectHobby(){
        // Same flow as selectSchool, writing accepted text into tv_hobby.
        final FillFormDialog fillHobbyDialog = new FillFormDialog(this,"兴趣爱好");
        fillHobbyDialog.setOnClickListener(new FillFormDialog.OnClickListener() {
            @Override
            public void onClick() {
                String hobby = fillHobbyDialog.getEditContent();
                if(hobby.equals("")){
                    Toast.makeText(ModifyInformationActivity.this, "请输入兴趣爱好！", Toast.LENGTH_SHORT).show();
                }else {
                    tv_hobby.setText(hobby);
                    fillHobbyDialog.dismiss();
                }
            }
        });
        fillHobbyDialog.show();
    }

    @OnClick(R.id.ll_nickname_change)
    void nicknameChange(){
        // Unlike the form dialogs, this one also rejects a null nickname before it touches
        // tv_nickname.
        final ChangeNicknameDialog changeNicknameDialog = new ChangeNicknameDialog(this);
        changeNicknameDialog.setOnClickListener(new ChangeNicknameDialog.OnClickListener() {
            @Override
            public void onClick() {
                String nickname = changeNicknameDialog.getNickname();
                if(nickname == null || nickname.equals("")){
                    Toast.makeText(ModifyInformationActivity.this, "请输入昵称！", Toast.LENGTH_SHORT).show();
                }else {
                    tv_nickname.setText(nickname);
                    changeNicknameDialog.dismiss();
                }
            }
        });
        changeNicknameDialog.show();
    }

    /**
     * Reads every editable field from the intent. Numeric extras default to -1 when absent, and a
     * missing string extra leaves its view empty.
     */
    private void init(){
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        Intent intent = getIntent();

        netImages = intent.getStringArrayListExtra("netImages");
        Log.e("tag", "ModifyInformationActivity netImages :"+ netImages);
        nickname = intent.getStringExtra("nickname");
        sex = intent.getStringExtra("sex");
        sign = intent.getStringExtra("sign");
        height = intent.getIntExtra("high", -1);
        occupation = intent.getStringExtra("occupation");
        occupationCode = intent.getIntExtra("occupationCode", -1);
        salary = intent.getStringExtra("salary");
        salaryCode = intent.getIntExtra("salaryCode", -1);
        emotion = intent.getStringExtra("emotion");
        emotionCode = intent.getIntExtra("emotionCode", -1);
        education = intent.getStringExtra("education");
        educationCode = intent.getIntExtra("educationCode", -1);
        school = intent.getStringExtra("school");
        hometown = intent.getStringExtra("hometown");
        addressNow = intent.getStringExtra("addressNow");
        specialty = intent.getStringExtra("specialty");
        hobby = intent.getStringExtra("hobby");
        hometownCityCode = intent.getIntExtra("hometownCityCode", -1);
        // The current-address area code arrives under a different extra name, habitationAreaCode.
        addressNowAreaCode = intent.getIntExtra("habitationAreaCode", -1);
        birthday = intent.getStringExtra("birthday");

        // Has to come after netImages is read, because the adapter and the grid handlers work on
        // this same list object.
        initGridView(netImages);

        tv_nickname.setText(nickname);
        tv_sex.setText(sex);
        tv_sign.setText(sign);
        tv_high.setText(height + "CM");
        tv_occupation.setText(occupation);
        tv_salary.setText(salary);
        tv_emotion.setText(emotion);
        tv_education.setText(education);
        tv_school.setText(school);
        tv_hometown.setText(hometown);
        tv_address_now.setText(addressNow);
        tv_specialty.setText(specialty);
        tv_hobby.setText(hobby);
        tv_birthday.setText(birthday);
        selectEmotionDialog = new SelectEmotionDialog(this);
        // The presenters and token created from here on are needed by every click handler, so init
        // has to finish before any click is handled.
        tokenId = this.getSharedPreferences("qs_config", MODE_PRIVATE).getString("tokenId", "");
        qsPresenter = new QSPresenter();
        presenter = new FriendsCirclePresenter();
        // Progress dialog built once, with cancelling turned off.
        dialog = new MaterialDialog.Builder(this)
                .content("上传中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
    }

    /**
     * Grid positions map to mPicList entries. When the last adapter cell is tapped and the list
     * does not hold nine paths, a multi-pick opens for the rest: with 4 photos it allows 9 - 4 = 5
     * more.
     */
    private void initGridView(final ArrayList<String> mPicList) {
        mAdpter = new ModifyInformationPictureAdapter(this, mPicList, new ModifyInformationPictureAdapter.OnClickListener() {
            @Override
            public void onDeletClickListener(int index) {
                // The last remaining photo cannot be deleted; a toast is shown instead of the
                // dialog.
                if (netImages.size() == 1) {
                    Toast.makeText(ModifyInformationActivity.this, "头像不可删除！", Toast.LENGTH_SHORT).show();
                } else {
                    showDeleteDialog(index);
                }
            }

            @Override
            public void onImgClickListener(int index) {
                // Cell 0 is the portrait and opens the change dialog. Any other cell that is not
                // the pick cell opens the delete dialog for that index.
                if (index == 0){
                    showChangePortrait();
                }else if (index == mAdpter.getCount() - 1 && mPicList.size() != 9) {
                    selectPic(9 - mPicList.size(), false);
                }else {
                    showDeleteDialog(index);
                }
            }
        });
        gridView.setAdapter(mAdpter);
    }

    private void initHighList(){
        // Entries run from 100 through 260 inclusive, 161 strings, so index i holds height i +
        // 100.
        higtList = new ArrayList();
        for (int i = 100; i < 261; i++){
            higtList.add("" + i);
        }
    }

    private void initDate(){
        // Here the codes equal the list positions, 0 to 26. The picker shows these texts, and
        // selectOccupation maps the chosen text back to its code.
        occupationList = new ArrayList();
        occupationList.add(new OccupationBean(0, "学生"));
        occupationList.add(new OccupationBean(1, "销售"));
        occupationList.add(new OccupationBean(2, "IT/互联网"));
        occupationList.add(new OccupationBean(3, "通信/电子"));
        occupationList.add(new OccupationBean(4, "生产/制造"));
        occupationList.add(new OccupationBean(5, "物流/仓储"));
        occupationList.add(new OccupationBean(6, "商贸/采购"));
        occupationList.add(new OccupationBean(7, "人事/行政"));
        occupationList.add(new OccupationBean(8, "高级管理"));
        occupationList.add(new OccupationBean(9, "广告/市场"));
        occupationList.add(new OccupationBean(10, "传媒/艺术"));
        occupationList.add(new OccupationBean(11, "生物/制药"));
        occupationList.add(new OccupationBean(12, "医疗/护理"));
        occupationList.add(new OccupationBean(13, "金融"));
        occupationList.add(new OccupationBean(14, "建筑/房地产"));
        occupationList.add(new OccupationBean(15, "咨询/顾问"));
        occupationList.add(new OccupationBean(16, "法律"));
        occupationList.add(new OccupationBean(17, "财务/审计"));
        occupationList.add(new OccupationBean(18, "教育/科研"));
        occupationList.add(new OccupationBean(19, "服务业"));
        occupationList.add(new OccupationBean(20, "交通运输"));
        occupationList.add(new OccupationBean(21, "政府机构"));
        occupationList.add(new OccupationBean(22, "军人/警察"));
        occupationList.add(new OccupationBean(23, "农林牧渔"));
        occupationList.add(new OccupationBean(24, "自由职业"));
        occupationList.add(new OccupationBean(25, "待业"));
        occupationList.add(new OccupationBean(26, "其他职业"));

        occupationStringList = new ArrayList();
        for(int i = 0; i < occupationList.size(); i++){
            occupationStringList.add(occupationList.get(i).getOccupation());
        }

        salaryList = new ArrayList();
        // Salary codes 0 to 6, mapped back by selectSalary.
        salaryList.add(new SalaryBean(0, "5000以下"));
        salaryList.add(new SalaryBean(1, "5000-8000"));
        salaryList.add(new SalaryBean(2, "8000-1万"));
        salaryList.add(new SalaryBean(3, "1万-1万5"));
        salaryList.add(new SalaryBean(4, "1万5-2万"));
        salaryList.add(new SalaryBean(5, "2万-2万5"));
        salaryList.add(new SalaryBean(6, "2万5-3万"));
        salaryStringList = new ArrayList();
        for(int i = 0; i < salaryList.size(); i++){
            salaryStringList.add(salaryList.get(i).getSalary());
        }

        educationList = new ArrayList();
        // Education codes 0 to 4, mapped back by selectEducation.
        educationList.add(new EducatoinBean(0, "高中"));
        educationList.add(new EducatoinBean(1, "专科"));
        educationList.add(new EducatoinBean(2, "本科"));
        educationList.add(new EducatoinBean(3, "硕士"));
        educationList.add(new EducatoinBean(4, "博士"));
        educationStringList = new ArrayList();
        for(int i = 0; i < educationList.size(); i++){
            educationStringList.add(educationList.get(i).getDegree());
        }
    }

    private void initJsonData() {

        // Builds a province, city and area tree from city.json for the city picker, and each node
        // keeps the code and name from the JSON. afterViews runs it once, before any picker can
        // open.
        String cityJson = new GetJsonDataUtil().getJson(this, "city.json");
        ArrayList<JsonBean> jsonBean = MyUtils.parseData(cityJson);
        provinceList = new ArrayList<>();
        for (int n = 0; n < jsonBean.size(); n++){
            CustomCityData item1 = new CustomCityData(jsonBean.get(n).getCode() , jsonBean.get(n).getName());
            ArrayList<CustomCityData> cityItemList = new ArrayList<>();
            for(int t = 0; t < jsonBean.get(n).getCityList().size() ; t++){
                CustomCityData item2 = new CustomCityData(jsonBean.get(n).getCityList().get(t).getCode(), jsonBean.get(n).getCityList().get(t).getName());
                ArrayList<CustomCityData> areaItemList = new ArrayList<>();
                for (int i = 0; i < jsonBean.get(n).getCityList().get(t).getAreaList().size(); i++){
                    CustomCityData item3 = new CustomCityData(jsonBean.get(n).getCityList().get(t).getAreaList().get(i).getCode(), jsonBean.get(n).getCityList().get(t).getAreaList().get(i).getName());
                    areaItemList.add(item3);
                }
                item2.setList(areaItemList);
                cityItemList.add(item2);
            }
            item1.setList(cityItemList);
            provinceList.add(item1);
        }
        Log.e("tag", "provinceList :" +provinceList);
    }

    /**
     * Both branches build the same multi-pick intent with the camera enabled. Only the request
     * code differs, 11 for the portrait and 10 for album photos, and onActivityResult routes the
     * result by it.
     */
    private void selectPic(int number, Boolean isUploadPortrait){
        Intent intent;
        if (isUploadPortrait) {
            intent = ImagePicker.picker()
                    .showCamera(true)
                    .enableMultiMode(number)
                    .buildPickIntent(this);
            startActivityForResult(intent, 11);
        }else {
            intent = ImagePicker.picker()
                    .showCamera(true)
                    .enableMultiMode(number)
                    .buildPickIntent(this);
            startActivityForResult(intent, 10);
        }
    }

    private void showDeleteDialog(final int index){
        final DeletePhotoDialog deletePhotoDialog = new DeletePhotoDialog(this);
        deletePhotoDialog.setOnClickListener(new DeletePhotoDialog.OnClickListener() {
            @Override
            public void onShortClick() {
                // The path is read when the user confirms. For a photo uploaded in this session,
                // its stored key is sent for deletion instead of the local path.
                String path = netImages.get(index);
                deletePhoto(index, uploadedKeys.containsKey(path) ? uploadedKeys.get(path) : path);
                deletePhotoDialog.dismiss();
            }
        });
        deletePhotoDialog.show();
    }

    private void showChangePortrait(){
        final ChangePhotoDialog changePhotoDialog = new ChangePhotoDialog(this);
        changePhotoDialog.setOnClickListener(new ChangePhotoDialog.OnClickListener() {
            @Override
            public void onShortClick() {
                // Portrait picking is limited to a single image.
                selectPic(1, true);
                changePhotoDialog.dismiss();
            }
        });
        changePhotoDialog.show();
    }

    private void deletePhoto(final int index, String deletePath){
        showLoading();
        // The server delete comes first, and the grid entry is removed only on success, so a
        // failed call leaves netImages unchanged. An index of -1 deletes on the server only.
        qsPresenter.QSDeletePhoto(tokenId, deletePath, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                hideLoading();
                if (index == -1){
                    return;
                }
                netImages.remove(index);
                mAdpter.notifyDataSetChanged();
                Toast.makeText(ModifyInformationActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(ModifyInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void uploadMedia(final int index, final String path, final Boolean isUploadPortrait) {

        final String[] imgs = new String[1];
        // The album chain comes back here for every photo, so the loading view is shown only if it
        // is not already up.
        if (!isShowLoading()) {
            showLoading();
        }
        // The file returned by ImageUtils.getimage is what gets uploaded. The key it yields goes
        // to uploadPortrait or to uploadPhoto with the same index.
        File file = ImageUtils.getimage(path);
        imgs[0] = file.getPath();
        presenter.requestFriendsCircleUploadFile(imgs[0], new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String data) {
                Log.e("tag", "uploadMedia  date : " + data);

                if (isUploadPortrait){
                    uploadPortrait(data);
                }else {
                    uploadPhoto(index, data);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(ModifyInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void uploadPhoto(final int index, final String key){
        if (!isShowLoading()){
            showLoading();
        }
        // Registers the key with the profile and then continues the chain. For three picks the
        // calls run uploadMedia(0), uploadPhoto(0), uploadMedia(1), and so on up to
        // uploadPhoto(2), which hides the loading view. A failure hides it and stops the chain.
        qsPresenter.QSUploadPhoto(tokenId, key, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                Log.e("tag", "uploadPhoto result : " + result.toString());
                // Records the local path against the key, so a later delete of this grid cell
                // sends the key instead of the path.
                uploadedKeys.put(images.get(index).path, key);
                if (index == images.size() - 1){
                    hideLoading();
                }else {
                    uploadMedia(index + 1, images.get(index + 1).path, false);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(ModifyInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void uploadPortrait(String key){
        // Unlike album photos, the portrait changes the grid only after the server accepts it.
        showLoading();
        qsPresenter.QSUploadPortrait(tokenId, key, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                Log.e("tag", "uploadPortrait result : " + result.toString());
                hideLoading();
                // The picked local path becomes cell 0 when the list is empty and replaces cell 0
                // otherwise.
                if (netImages.size() == 0){
                    netImages.add(images.get(0).path);
                }else {
                    netImages.set(0, images.get(0).path);
                }
                mAdpter.notifyDataSetChanged();
                Toast.makeText(ModifyInformationActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(ModifyInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new picker on each call, with province, city and area wheels over provinceList.
     * Type 0 shows province and city and stores the hometown codes; any other type shows all three
     * names and stores the current-address codes. Ids are parsed with Integer.valueOf, so they
     * have to be numeric strings.
     */
    private void showView(final TextView tv, final int type){
        customCityPicker = new CustomCityPicker(this);
        CustomConfig customConfig = new CustomConfig.Builder()
                .title("选择城市")//标题
                .visibleItemsCount(5)//显示item的数量
                .setCityData(provinceList)//设置数据
                .provinceCyclic(false)//省级无限循环
                .cityCyclic(false)//市级无限循环
                .districtCyclic(false)//区级无限循环
                .drawShadows(true)//3D偏移效果
                /**
                 * 三个wheel的模式
                 * 省份、省市联动、省市区联动
                 */
                .setCityWheelType(CustomConfig.WheelType.PRO_CITY_DIS)
                .build();
        customCityPicker.setCustomConfig(customConfig);
        customCityPicker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData province, CustomCityData city, CustomCityData county) {
                //返回结果
                if (province != null && city != null && county != null) {
                    if (type == 0){//hometown
                        tv.setText(province.getName() + " " + city.getName());
                        hometownProvinceCode = Integer.valueOf(province.getId());
                        hometownCityCode = Integer.valueOf(city.getId());
                        hometownAreaCode = Integer.valueOf(county.getId());
                        Log.e("tag","code :"+hometownProvinceCode +"," + hometownCityCode + "," + hometownAreaCode);
                    }else {//addressNow
                        tv.setText(province.getName() + " " + city.getName() + " " + county.getName());
                        addressNowProvinceCode = Integer.valueOf(province.getId());
                        addressNowCityCode = Integer.valueOf(city.getId());
                        addressNowAreaCode = Integer.valueOf(county.getId());
                        Log.e("tag","code :"+addressNowProvinceCode +"," + addressNowCityCode + "," + addressNowAreaCode);
                    }
                } else {
                    tv_hometown.setText("结果出错！");
                }
            }
        });
        customCityPicker.showCityPicker();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_modify_information;
    }

    @Override
    protected void afterViews() {
        // init reads the extras and creates the presenters, and then the builders fill the picker
        // data. No handler is reached before this runs.
        init();
        initHighList();
        initDate();
        initJsonData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10: photos picked for the album, 11: new portrait picked
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK replies are routed here. The signature reply is checked separately
            // below because it uses its own result code.
            switch (requestCode) {
                case 10:
                    if (data != null) {
                        images.clear();
                        // images is replaced by the picker's list. Its paths are appended to
                        // netImages and shown at once, while the upload chain starts at item 0 and
                        // walks the rest.
                        images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        for (ImageItem ite : images) {
                            netImages.add(ite.path);
                        }
                        uploadMedia(0, images.get(0).path, false);
                        mAdpter.notifyDataSetChanged();
                    }
                    break;
                case 11:
                    // For the portrait, netImages stays unchanged until uploadPortrait succeeds.
                    images.clear();
                    images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    uploadMedia(0, images.get(0).path, true);
                    break;
                default:
                    break;
            }
        }

        // Checked regardless of RESULT_OK. A signature reply with RESULT_CHANGE_SIGN carries the
        // text under the sign extra, and tvFinish later sends it from tv_sign.
        if (requestCode == REQUEST_CHANGE_SIGN && resultCode == RESULT_CHANGE_SIGN) {
            tv_sign.setText(data.getStringExtra("sign"));
        }
    }
}
