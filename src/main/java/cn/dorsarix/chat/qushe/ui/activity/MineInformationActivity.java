/*
 * Displays the signed-in user's profile, fetched by QSPresenter.QSInfor with the tokenId from the
 * qs_config preferences. Photos go into an auto-turning ConvenientBanner and the other fields into
 * labelled TextViews. Besides the text it shows, the success callback keeps sex, birthday, height
 * and numeric codes in fields. changeInformation reads the displayed text back from the TextViews
 * and sends it, with those fields, to ModifyInformationActivity. Tapping a banner page opens
 * PlusImageActivity on the photo list at that position. A response without photos hands off to
 * FillPersonInformationActivity and closes this screen instead.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.utils.Picture.PlusImageActivity;
import cn.dorsarix.chat.qushe.banner.LocalImageHolderView;
import cn.dorsarix.chat.qushe.presenter.QSInforResult;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

public class MineInformationActivity extends WfcBaseActivity {
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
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
    @Bind(R.id.tv_address_now)
    TextView tv_address_now;
    @Bind(R.id.tv_school)
    TextView tv_school;
    @Bind(R.id.tv_hometown)
    TextView tv_hometown;
    @Bind(R.id.tv_specialty)
    TextView tv_specialty;
    @Bind(R.id.tv_hobby)
    TextView tv_hobby;
    @Bind(R.id.tv_age_sex)
    TextView tv_age_sex;
    /**
     * Replaced by the list from each successful fetch. The banner and the extras sent to
     * PlusImageActivity and ModifyInformationActivity all read it.
     */
    private ArrayList<String> netImages = new ArrayList<>();
    private String sex;
    private String birthday;
    private int height;
    /**
     * Numeric codes are kept alongside the display names so the edit screen receives both. They
     * hold 0 until the first successful fetch.
     */
    private int occupationCode;
    private int salaryCode;
    private int marriageStatusCode;
    private int educationCode;
    private int hometownCityCode;
    private int habitationAreaCode;
    /**
     * Request code passed when starting ModifyInformationActivity.
     */
    private final int REQUEST_MODIFY_INFORMATOIN = 402;
    private final int RESULT_MODIFY_INFORMATOIN = 403;


    @Override
    protected void afterViews() {
        init();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_mine_information;
    }

    private void init() {

        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        loadData();

    }


    /**
     * Called after every successful fetch, including the ones onResume triggers, so the banner is
     * set up again with the latest photo list each time.
     */
    private void initConvenientBanner(ArrayList<String> netImages) {
        // Each page is a LocalImageHolderView inflated from item_localimage, one for each entry in
        // netImages.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public LocalImageHolderView createHolder(View itemView) {
                return new LocalImageHolderView(itemView, MineInformationActivity.this);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_localimage;
            }
        }, netImages)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                //设置点击监听事件
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        //设置Banner轮播开启
        convenientBanner.startTurning();
        // The index of the tapped page becomes the starting position in the full-screen viewer.
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPluImg(position);
            }
        });
    }

    private void loadData() {
        // Every callback branch calls hideLoading, so the indicator is dismissed whatever the
        // outcome.
        showLoading();
        SharedPreferences tokenidSharedPreferences = getSharedPreferences("qs_config", Context.MODE_PRIVATE);
        String tokenId = tokenidSharedPreferences.getString("tokenId", "");
        QSPresenter qsPresenter = new QSPresenter();
        qsPresenter.QSInfor(tokenId, new SimpleCallback<QSInforResult>() {
            @Override
            public void onUiSuccess(QSInforResult result) {
                // A result without photos sends the user to fill in the profile and closes this
                // screen.
                if (result.getPhotos() == null) {
                    hideLoading();
                    Intent intent = new Intent(MineInformationActivity.this, FillPersonInformationActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Log.e("tag", "QSInforResult :" + result.toString());
                    hideLoading();
                    // The field is reassigned before the banner is built, so later viewPluImg and
                    // changeInformation calls send this same list.
                    netImages = result.getPhotos();
                    //设置轮播的初始接口
                    initConvenientBanner(netImages);
                    tv_nickname.setText(result.getNickName());
                    sex = result.getGender();
                    birthday = result.getBirthday();
                    // getGender() must be non-null here, since equals is called on it. Any value
                    // other than this literal gets the ♀ suffix.
                    if (result.getGender().equals("男")) {
                        tv_age_sex.setText(result.getAge() + " ♂");
                    } else {
                        tv_age_sex.setText(result.getAge() + " ♀");
                    }
                    tv_sign.setText(result.getSignature());
                    height = result.getHeight();
                    // Example: a height of 170 shows as 170CM, while the int itself is kept for
                    // the edit screen.
                    tv_high.setText(result.getHeight() + "CM");
                    tv_occupation.setText(result.getOccupationName());
                    occupationCode = result.getOccupation();
                    tv_salary.setText(result.getSalaryName());
                    salaryCode = result.getSalary();
                    tv_emotion.setText(result.getMarriageStatusName());
                    marriageStatusCode = result.getMarriageStatus();
                    tv_education.setText(result.getEducationName());
                    educationCode = result.getEducation();
                    tv_school.setText(result.getUniversity());
                    tv_hometown.setText(result.getHometown());
                    tv_address_now.setText(result.getHabitation());
                    // Hometown and habitation are shown as text, while their numeric city and area
                    // codes are stored separately for the edit screen.
                    hometownCityCode = result.getHometownCity();
                    habitationAreaCode = result.getHabitationArea();
                    tv_specialty.setText(result.getSpeciality());
                    tv_hobby.setText(result.getHobby());
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // A failure leaves the TextViews and stored codes from any earlier fetch
                // unchanged.
                hideLoading();
                Toast.makeText(MineInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * onActivityResult only defers to the superclass, so nothing is done with the result of
     * request code 10.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(MineInformationActivity.this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", netImages);   // 图片list
        intent.putExtra("position", position); //当前加载图片位置
        startActivityForResult(intent, 10);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }


    @OnClick(R.id.iv_change_information)
    void changeInformation() {
        Intent intent = new Intent(MineInformationActivity.this, ModifyInformationActivity.class);
        String nickname = tv_nickname.getText().toString().trim();
        String sign = tv_sign.getText().toString().trim();
        String occupation = tv_occupation.getText().toString().trim();
        String salary = tv_salary.getText().toString().trim();
        String emotion = tv_emotion.getText().toString().trim();
        String education = tv_education.getText().toString().trim();
        String school = tv_school.getText().toString().trim();
        String hometown = tv_hometown.getText().toString().trim();
        String addressNow = tv_address_now.getText().toString().trim();
        String specialty = tv_specialty.getText().toString().trim();
        String hobby = tv_hobby.getText().toString().trim();
        intent.putStringArrayListExtra("netImages", netImages);
        intent.putExtra("nickname", nickname);
        intent.putExtra("sex", sex);
        intent.putExtra("birthday", birthday);
        intent.putExtra("sign", sign);
        intent.putExtra("high", height);
        intent.putExtra("occupation", occupation);
        intent.putExtra("occupationCode", occupationCode);
        intent.putExtra("salary", salary);
        intent.putExtra("salaryCode", salaryCode);
        intent.putExtra("emotion", emotion);
        // The marriage status code goes out under the key emotionCode, paired with the emotion
        // text key.
        intent.putExtra("emotionCode", marriageStatusCode);
        intent.putExtra("education", education);
        intent.putExtra("educationCode", educationCode);
        intent.putExtra("school", school);
        intent.putExtra("hometown", hometown);
        intent.putExtra("addressNow", addressNow);
        intent.putExtra("specialty", specialty);
        intent.putExtra("hobby", hobby);
        intent.putExtra("hometownCityCode", hometownCityCode);
        intent.putExtra("habitationAreaCode", habitationAreaCode);
        startActivityForResult(intent, REQUEST_MODIFY_INFORMATOIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Neither request code is checked here. The profile is refreshed instead by the loadData
        // call in onResume when this screen comes back to the front.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //结束轮播
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    protected void onResume() {
        // Auto-turning stops in onPause and restarts here. The profile is then fetched again, so
        // changes made on ModifyInformationActivity appear on return.
        super.onResume();
        //开始轮播
        if (convenientBanner != null) {
            convenientBanner.startTurning();
        }
        loadData();
    }
}
