/*
 * Second step of registration: it collects occupation, salary, education, school, hometown,
 * current address, specialty and hobby, then uploads the photos passed from the first step and
 * registers. afterViews reads the Intent extras, fills fixed option lists and builds a province,
 * city and district tree from city.json. The click handlers fill the TextViews and store codes in
 * fields. commit checks every entry and then starts one upload per image path. The upload
 * callbacks count the returns; when a success is the last to arrive, it joins the addresses and
 * calls regist, which records the info in SharedPreferences and closes the tracked activities.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.BaseApp;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.third.utils.ImageUtils;
import cn.dorsarix.chat.qushe.base.MyActvity;
import cn.dorsarix.chat.qushe.bean.EducatoinBean;
import cn.dorsarix.chat.qushe.bean.OccupationBean;
import cn.dorsarix.chat.qushe.bean.SalaryBean;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.qushe.utils.MyUtils;
import cn.dorsarix.chat.qushe.widget.FillFormDialog;
import cn.dorsarix.chat.qushe.widget.selector.CustomCityPicker;
import cn.dorsarix.chat.qushe.widget.selector.CustomConfig;
import cn.dorsarix.chat.qushe.widget.selector.DataPickerDialog;
import cn.dorsarix.chat.qushe.widget.selector.OnCustomCityPickerItemClickListener;
import cn.dorsarix.chat.qushe.widget.selector.bean.CustomCityData;
import cn.dorsarix.chat.qushe.widget.selector.bean.JsonBean;
import cn.dorsarix.chat.qushe.widget.selector.utils.GetJsonDataUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

/**
 * 趣社注册 第二步 填写信息
 *
 */

public class FillPersonInformationTwoActivity extends WfcBaseActivity {

    /**
     * Shared tracker from MyActvity.getInstance(); init registers this page there so that regist's
     * success closes it along with every other page the tracker holds.
     */
    private MyActvity instance;
    private String nickname; //要传的昵称
    private int sexCode; //要传的性别代号
    private String birthday; //要传的出生日期
    /**
     * Height extra, read with a default of -1 and passed to regist as the height argument.
     */
    private int hight;
    private int emotionCode; //要传的婚姻状况
    /**
     * Local photo paths from the previous step; commit uploads each one, and the size of this list
     * decides when uploading is finished.
     */
    private ArrayList<String> imagePaths; //图片地址的数组

    // 职业的bean集合
    private ArrayList<OccupationBean> occupationList;
    // 职业的集合代号返回
    private int occupationCode = -1;

    // 收入的bean集合
    private ArrayList<SalaryBean> salaryList;
    // 收入水平的集合代号返回
    private int salaryCode = -1;

    // 学历的bean集合
    private ArrayList<EducatoinBean> educationList;
    // 学历的集合代号返回
    private int educationCode = -1;

    /**
     * Bound in the ViewBinder; besides showing the choices, the text of these views is what commit
     * validates.
     */
    @Bind(R.id.tv_occupation) //职业
    TextView tv_occupation;
    @Bind(R.id.tv_salary) //月薪
    TextView tv_salary;
    @Bind(R.id.tv_education) //学历
    TextView tv_education;
    @Bind(R.id.tv_school) //毕业学校
    TextView tv_school;
    @Bind(R.id.tv_hometown) //家乡
    TextView tv_hometown;
    @Bind(R.id.tv_address_now) //现居地
    TextView tv_address_now;
    @Bind(R.id.tv_specialty) //特长
    TextView tv_specialty;
    @Bind(R.id.tv_hobby) //兴趣爱好
    TextView tv_hobby;

    /**
     * Labels in the same order as the bean lists, built in initDate and given to the pickers as
     * their data.
     */
    private ArrayList<String> occupationStringList;
    private ArrayList<String> salaryStringList;
    private ArrayList<String> educationStringList;
    /**
     * Province nodes built by initJsonData, each holding its cities and each city its districts;
     * showView hands this list to the picker.
     */
    private ArrayList<CustomCityData> provinceList;//省的集合
    private CustomCityPicker customCityPicker;
    //家乡的省市编码
    private String hometownProvinceCode;//省的编码
    /**
     * Only the hometown city code and the current-address district code are sent by uploadMedia;
     * the other four codes are stored and logged but not passed on.
     */
    private String hometownCityCode;//市编码
    private String hometownAreaCode;//区编码
    //现居地的编码
    private String addressNowProvinceCode;//省的编码
    private String addressNowCityCode;//市编码
    private String addressNowAreaCode;//区编码

    /**
     * Filled from the TextViews in commit after validation, and read later by the upload callback
     * when it calls regist.
     */
    private String school;
    private String specialty;
    private String hobby;

    /**
     * presenter and dialog are created anew on every commit, and the upload callbacks use both.
     */
    private FriendsCirclePresenter presenter;
    private MaterialDialog dialog;
    /**
     * upCount counts finished uploads, successful or failed; uploadPath collects the returned
     * addresses, each followed by ';'. commit resets both before each round.
     */
    private int upCount = 0;
    private String uploadPath = ""; //上传图片后的线上地址
    private String location = "";

    /**
     * 读取上一步传入的数据，并把页面加入管理
     */
    private void init() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();//状态栏白色字体
        Intent intent = getIntent();
        nickname = intent.getStringExtra("nickname");
        // -1 stands in for a missing extra for each of the int values.
        sexCode = intent.getIntExtra("sexCode", -1);
        birthday = intent.getStringExtra("birthday");
        hight = intent.getIntExtra("hight", -1);
        emotionCode = intent.getIntExtra("emotionCode", -1);
        imagePaths = intent.getStringArrayListExtra("imagePaths");
        //把自己添加到管理里面
        instance = MyActvity.getInstance();
        // Checked first so that the tracker does not hold the same instance twice.
        if (!instance.isexitlist(this)) {
            instance.addActivity(this);
        }
    }

    /**
     * 初始化数据
     */
    private void initDate() {

        // Each bean pairs the code sent to the server with the label shown; codes run 0 to 26 in
        // list order, so a label's list position equals its code.
        occupationList = new ArrayList<>();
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

        occupationStringList = new ArrayList<>();
        // Copies the labels in order, so picker positions line up with occupationList.
        for (int i = 0; i < occupationList.size(); i++) {
            occupationStringList.add(occupationList.get(i).getOccupation());
        }

        // Seven salary bands with codes 0 to 6, in the same order as the list.
        salaryList = new ArrayList<>();
        salaryList.add(new SalaryBean(0, "5000以下"));
        salaryList.add(new SalaryBean(1, "5000-8000"));
        salaryList.add(new SalaryBean(2, "8000-1万"));
        salaryList.add(new SalaryBean(3, "1万-1万5"));
        salaryList.add(new SalaryBean(4, "1万5-2万"));
        salaryList.add(new SalaryBean(5, "2万-2万5"));
        salaryList.add(new SalaryBean(6, "2万5-3万"));

        salaryStringList = new ArrayList<>();
        for (int i = 0; i < salaryList.size(); i++) {
            salaryStringList.add(salaryList.get(i).getSalary());
        }

        // Five degrees with codes 0 to 4; getDegree supplies each label.
        educationList = new ArrayList<>();
        educationList.add(new EducatoinBean(0, "高中"));
        educationList.add(new EducatoinBean(1, "专科"));
        educationList.add(new EducatoinBean(2, "本科"));
        educationList.add(new EducatoinBean(3, "硕士"));
        educationList.add(new EducatoinBean(4, "博士"));

        educationStringList = new ArrayList<>();
        for (int i = 0; i < educationList.size(); i++) {
            educationStringList.add(educationList.get(i).getDegree());
        }
    }


    private void initJsonData() { //解析数据
        // Reads city.json through GetJsonDataUtil, and MyUtils.parseData turns it into province
        // beans holding city and area lists.
        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");//读取city.json数据
        ArrayList<JsonBean> jsonBean = MyUtils.parseData(JsonData);//转成实体

        Log.e("tag", "jsonBean" + jsonBean);
        provinceList = new ArrayList<CustomCityData>();

        // Rebuilds the parsed data as three levels of CustomCityData nodes, each with a code and a
        // name. For example, a province with 2 cities of 3 districts each becomes one province
        // node whose list holds 2 city nodes, each listing 3 district nodes.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            //实体对象
            CustomCityData provinceBean = new CustomCityData(jsonBean.get(i).getCode(), jsonBean.get(i).getName());

            ArrayList<CustomCityData> cityList = new ArrayList<>();//该省的城市列表（第二级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                //使用实体对象
                CustomCityData cityBean = new CustomCityData(jsonBean.get(i).getCityList().get(c).getCode(), jsonBean.get(i).getCityList().get(c).getName());

                ArrayList<CustomCityData> cityAreaList = new ArrayList<>();

                for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getAreaList().size(); d++) {//遍历该城市对应的所有区
                    CustomCityData areaBean = new CustomCityData(jsonBean.get(i).getCityList().get(c).getAreaList().get(d).getCode(), jsonBean.get(i).getCityList().get(c).getAreaList().get(d)
                            .getName());
                    cityAreaList.add(areaBean);
                }
                // A city's list is set only after all its districts are added, and the province's
                // list only after all its cities.
                cityBean.setList(cityAreaList);
                cityList.add(cityBean);
            }
            provinceBean.setList(cityList);
            provinceList.add(provinceBean);
        }
        Log.e("tag", "provinceList :" + provinceList);
    }


    /**
     * 注册
     */
    private void regist(String tokenId, String pictures, String nickname, int sex,
                        String birthday, int height, String school, int educationCode,
                        int occupation, int salary, int emotion, int hometownCode,
                        int addressNowCode, String specialty, String hobby) {
        // The loading indicator is hidden again in both callbacks.
        showLoading();
        QSPresenter qsPresenter = new QSPresenter();
        qsPresenter.QSRegister(tokenId, pictures, nickname, sex, birthday, height, school,
                educationCode, occupation, salary, emotion, hometownCode, addressNowCode, specialty,
                hobby, new SimpleCallback<FriendsCircleStatusResult>() {

                    @Override
                    public void onUiFailure(int i, String msg) {
                        hideLoading();
                        Log.e("tag", "qsPublicResult msg:" + msg);
                        Toast.makeText(FillPersonInformationTwoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onUiSuccess(FriendsCircleStatusResult qsRestResult) {
                        hideLoading();
                        Log.e("tag", "qsRestResult :" + qsRestResult.toString());
                        // Records in the qs_config preferences that profile info now exists, then
                        // closes every activity the MyActvity tracker holds, including this one,
                        // which init added.
                        getSharedPreferences("qs_config",
                                MODE_PRIVATE).edit().putBoolean("infoExist", true).apply();
                        MyActvity.getInstance().colseAll();
                    }
                });
    }


    /**
     * 弹出三级联动选择器
     *
     * @param tv
     * @param type
     */
    private void showView(TextView tv, int type) {
        //1.0初始化
        customCityPicker = new CustomCityPicker(this);

        //2.0配置三级联动选择器数据
        CustomConfig customConfig = new CustomConfig.Builder()
                .title("选择城市")//标题
                .visibleItemsCount(5)//显示几项数据
                .setCityData(provinceList)
                .provinceCyclic(false)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .drawShadows(true)//滚轮显示模糊效果
                .setCityWheelType(CustomConfig.WheelType.PRO_CITY_DIS)//显示省市区
                .build();
        // A new picker and config are built on every call, so each opening starts from
        // provinceList as loaded in initJsonData.
        customCityPicker.setCustomConfig(customConfig);

        //2.1 设置监听回调
        customCityPicker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData province, CustomCityData city, CustomCityData area) {
                // All three levels must be present; type 0 is the hometown, and any other value is
                // the current address.
                if (province != null && city != null && area != null) {
                    if (type == 0) {
                        // The hometown shows only the province and city, as in "A B", while the
                        // current address adds the district, as in "A B C". This matches which
                        // code uploadMedia sends for each one.
                        tv.setText(province.getName() + " " + city.getName());
                        hometownProvinceCode = province.getId();
                        hometownCityCode = city.getId();
                        hometownAreaCode = area.getId();
                        Log.e("tag", "code :" + hometownProvinceCode + "," + hometownCityCode + "," + hometownAreaCode);
                    } else {
                        tv.setText(province.getName() + " " + city.getName() + " " + area.getName());
                        addressNowProvinceCode = province.getId();
                        addressNowCityCode = city.getId();
                        addressNowAreaCode = area.getId();
                        Log.e("tag", "code :" + addressNowProvinceCode + "," + addressNowCityCode + "," + addressNowAreaCode);
                    }
                } else {
                    tv_hometown.setText("结果出错！");
                }
            }
        });

        //显示
        customCityPicker.showCityPicker();
    }

    private void uploadMedia(final String imagePath) {
        // What gets uploaded is the path of the object that ImageUtils.getimage returns for the
        // local image.
        String path = ImageUtils.getimage(imagePath).getPath();
        presenter.requestFriendsCircleUploadFile(path, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String obj) {
                // Addresses are appended in the order the uploads complete, which need not be the
                // order of imagePaths.
                uploadPath += obj + ";";
                upCount++;
                // Only the callback that brings the count to imagePaths.size() goes on. Failures
                // also count, so this runs even if earlier uploads failed, and uploadPath then
                // holds only the successful ones.
                if (upCount == imagePaths.size()) {
                    // Drops the trailing ';': results "a" and "b" build "a;b;", which becomes
                    // "a;b".
                    uploadPath = uploadPath.substring(0, uploadPath.length() - 1);
                    String tokenId = getSharedPreferences("qs_config",
                            MODE_PRIVATE).getString("tokenId", "");
                    // Integer.valueOf throws if the code is null or not numeric, so both places
                    // must have been chosen through the picker before the last upload returns.
                    regist(tokenId, uploadPath, nickname, sexCode, birthday, hight,
                            school, educationCode, occupationCode, salaryCode,
                            emotionCode, Integer.valueOf(hometownCityCode),
                            Integer.valueOf(addressNowAreaCode), specialty, hobby);
                    // The progress dialog closes once registration has started; regist shows its
                    // own loading state.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // A failed upload still counts, so the total can reach imagePaths.size(). Its message
                // is shown; when the last one to return fails, the dialog is closed and regist is
                // not called.
                Toast.makeText(FillPersonInformationTwoActivity.this, msg, Toast.LENGTH_SHORT).show();
                upCount++;
                if (upCount == imagePaths.size()) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

        });
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_fill_person_information_two;
    }

    @Override
    protected void afterViews() {
        // init reads the extras and registers the page, and the other two fill the lists that the
        // pickers read; all three run before any click can use that data.
        init();
        initDate();
        initJsonData();
    }

    @Override
    protected void onDestroy() {
        // Clears the app-wide flag on BaseApp whenever this page is destroyed, whether or not
        // registration finished.
        BaseApp.isAlreadyIntoPersonalImformation = false;
        Log.e("tag","BaseApp.isAlreadyIntoPersonalImformation  :"+ BaseApp.isAlreadyIntoPersonalImformation);
        super.onDestroy();
    }

    /**
     * 现居地
     */
    @OnClick(R.id.ll_select_address_now)
    void selectAddressNow(){

        // Type 1 sends the picker result to the current-address branch in showView.
        showView(tv_address_now, 1);
    }

    /**
     * 提交
     */
    @OnClick(R.id.bt_commit)
    void commit() {

        // The three codes start at -1 and change only when a picker selection matches one of the
        // labels.
        if (occupationCode == -1) {
            Toast.makeText(this, "请选择您的职业!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (salaryCode == -1) {
            Toast.makeText(this, "请选择您的月薪!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (educationCode == -1) {
            Toast.makeText(this, "请选择您的学历!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Empty text or the fixed prompt string counts as not filled in; the trimmed value is kept
        // in the field for the upload callback.
        school = tv_school.getText().toString().trim();
        if (school == null || school.equals("") || school.equals("请选择您的毕业学校")) {
            Toast.makeText(this, "请选择您的毕业学校!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Hometown and current address are only checked here; the values sent are the codes that
        // showView stored.
        String hometown = tv_hometown.getText().toString().trim();
        if (hometown == null || hometown.equals("") || hometown.equals("请选择您的家乡")) {
            Toast.makeText(this, "请选择您的家乡!", Toast.LENGTH_SHORT).show();
            return;
        }

        String addressNow = tv_address_now.getText().toString().trim();
        if (addressNow == null || addressNow.equals("") || addressNow.equals("请选择您的现居地")) {
            Toast.makeText(this, "请选择您的现居地!", Toast.LENGTH_SHORT).show();
            return;
        }

        specialty = tv_specialty.getText().toString().trim();
        if (specialty == null || specialty.equals("") || specialty.equals("请输入您的特长")) {
            Toast.makeText(this, "请输入您的特长!", Toast.LENGTH_SHORT).show();
            return;
        }

        hobby = tv_hobby.getText().toString().trim();
        if (hobby == null || hobby.equals("") || hobby.equals("请输入您的兴趣爱好")) {
            Toast.makeText(this, "请输入您的兴趣爱好!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog cannot be cancelled and stays up until the last upload returns.
        presenter = new FriendsCirclePresenter();
        dialog = new MaterialDialog.Builder(this)
                .content("上传中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        dialog.show();
        // Resetting here lets a later commit, after a round that ended without registering, count
        // and join its results from scratch.
        upCount = 0;
        uploadPath = "";
        // 每张图片都上传，全部返回后再注册
        for (String imagePath : imagePaths) {
            // All uploads start together and can finish in any order; the callbacks, not this
            // loop, decide when to register.
            uploadMedia(imagePath);
        }
    }


    @OnClick(R.id.ll_select_occupation)
    void selectOccupatoin() {
        // The picker opens at the first entry; the chosen label is written to the TextView and
        // mapped back to its code.
        final DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        String unit = "";
        builder.setUnit(unit)
                .setData(occupationStringList)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data) {
                        tv_occupation.setText(data);
                        // Looks for the bean whose label equals the selection; labels are
                        // distinct, so choosing "金融" sets occupationCode to 13.
                        for (int i = 0; i < occupationList.size(); i++) {
                            if (occupationList.get(i).getOccupation().equals(data)) {
                                occupationCode = occupationList.get(i).getCode();
                            }
                        }
                    }
                }).create().show();
    }

    @OnClick(R.id.ll_select_salary)
    void selectSalary() {
        final DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        String unit = "";
        builder.setUnit(unit)
                .setData(salaryStringList)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data) {
                        tv_salary.setText(data);
                        // Same label-to-code lookup: "5000-8000" gives salaryCode 1.
                        for (int i = 0; i < salaryList.size(); i++) {
                            if (salaryList.get(i).getSalary().equals(data)) {
                                salaryCode = salaryList.get(i).getCode();
                            }
                        }
                    }
                }).create().show();
    }

    @OnClick(R.id.ll_select_education)
    void selectEducation() {
        final DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        String unit = "";
        builder.setUnit(unit)
                .setData(educationStringList)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data) {
                        tv_education.setText(data);
                        // Same lookup: "本科" gives educationCode 2.
                        for (int i = 0; i < educationList.size(); i++) {
                            if (educationList.get(i).getDegree().equals(data)) {
                                educationCode = educationList.get(i).getCode();
                            }
                        }
                    }
                }).create().show();
    }

    @OnClick(R.id.ll_select_school)
    void selectSchool() {
        final FillFormDialog fillSchoolDialog = new FillFormDialog(this, "毕业学校");
        fillSchoolDialog.setOnClickListener(new FillFormDialog.OnClickListener() {
            @Override
            public void onClick() {
                // Empty input keeps the dialog open and shows a prompt; anything else is shown in
                // the TextView and closes the dialog. This local shadows the field, which commit
                // fills later from tv_school.
                String school = fillSchoolDialog.getEditContent();
                if (school.equals("")) {
                    Toast.makeText(FillPersonInformationTwoActivity.this, "请输入毕业学校！", Toast.LENGTH_SHORT).show();
                } else {
                    tv_school.setText(school);
                    fillSchoolDialog.dismiss();
                }
            }
        });
        fillSchoolDialog.show();
    }

    /**
     * 家乡选择
     */
    @OnClick(R.id.ll_select_hometown)
    void selectHometown() {
        // Type 0 sends the picker result to the hometown fields and shows only province and city.
        showView(tv_hometown, 0);
    }


    @OnClick(R.id.ll_select_specialty)
    void selectSpecialty() {
        final FillFormDialog fillSpecialtyDialog = new FillFormDialog(this, "特长");
        fillSpecialtyDialog.setOnClickListener(new FillFormDialog.OnClickListener() {
            @Override
            public void onClick() {
                // Same pattern as selectSchool: only the TextView changes here, and commit reads
                // it back into the field.
                String specialty = fillSpecialtyDialog.getEditContent();
                if (specialty.equals("")) {
                    Toast.makeText(FillPersonInformationTwoActivity.this, "请输入特长！", Toast.LENGTH_SHORT).show();
                } else {
                    tv_specialty.setText(specialty);
                    fillSpecialtyDialog.dismiss();
                }
            }
        });
        fillSpecialtyDialog.show();
    }

    @OnClick(R.id.ll_select_hobby)
    void selectHobby() {
        final FillFormDialog fillHobbyDialog = new FillFormDialog(this, "兴趣爱好");
        fillHobbyDialog.setOnClickListener(new FillFormDialog.OnClickListener() {
            @Override
            public void onClick() {
                // Same empty-input check as the other text dialogs; the field hobby is set only in
                // commit.
                String hobby = fillHobbyDialog.getEditContent();
                if (hobby.equals("")) {
                    Toast.makeText(FillPersonInformationTwoActivity.this, "请输入兴趣爱好！", Toast.LENGTH_SHORT).show();
                } else {
                    tv_hobby.setText(hobby);
                    fillHobbyDialog.dismiss();
                }
            }
        });
        fillHobbyDialog.show();
    }
}
