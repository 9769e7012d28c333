/*
 * Runs student verification in one of two modes chosen from a spinner: a certificate mode (school,
 * admission month and photos) or an electronic-code mode. In certificate mode, commit uploads
 * every picked photo on its own through FriendsCirclePresenter. It counts the callbacks, and when
 * the last one arrives with no failure it joins the returned URLs with semicolons and submits them
 * with the school and month through QSPresenter. Code mode sends the typed code straight to
 * QSPresenter. Both requests carry the token read from shared preferences, and a successful
 * request closes the screen.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import cn.dorsarix.chat.kit.utils.Picture.PlusImageActivity;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.qushe.ui.adapter.StudentCertificationGridViewAdapter;
import cn.dorsarix.chat.qushe.widget.selector.YearAndMonthDatePickerDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class StudentIdentificationActivity extends WfcBaseActivity {

    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.ll_input_code)
    LinearLayout ll_input_code;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.ll_school)
    LinearLayout ll_school;
    @Bind(R.id.et_school)
    EditText et_school;
    @Bind(R.id.ll_admission_time)
    LinearLayout ll_admission_time;
    @Bind(R.id.tv_admission_time)
    TextView tv_admission_time;
    @Bind(R.id.iv_select_admission_time)
    ImageView iv_select_admission_time;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.tv_tip_1)
    TextView tv_tip_1;
    @Bind(R.id.ll_tip_2)
    LinearLayout ll_tip_2;

    /**
     * The grid adapter holds this same list, so every change must be followed by
     * notifyDataSetChanged. Its size is also the target count for an upload batch.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private StudentCertificationGridViewAdapter mAdpter;
    /**
     * A single non-cancelable progress dialog covers both the photo uploads and the certificate
     * request that follows them.
     */
    private MaterialDialog dialog;

    private QSPresenter qsPresenter;
    private FriendsCirclePresenter presenter;
    private SharedPreferences sp;
    private String tokenId;

    private List<String> list = new ArrayList<>();

    /**
     * Set only by the spinner listener. commit reads it to pick the branch.
     */
    private int studentVerifyType = 0;//学生验证（证书认证）类型：0-证书认证；1-学信网电子验证码认证

    /**
     * These three are filled in by commit from the inputs and then read by the request methods.
     */
    private String university;//院校
    private String time;//入学时间
    private String electronicCode;//可在下方输入电子验证码

    /**
     * Counts finished upload callbacks for the current batch, successes and failures alike. Both
     * paths compare it with mPicList.size().
     */
    private int upCount = 0;
    /**
     * Each successful upload appends its URL followed by a semicolon.
     */
    private String uploadPath = "";
    /**
     * Set when any upload of the current batch fails, so the batch is not submitted.
     */
    private boolean uploadFailed = false;

    private void init() {
        qsPresenter = new QSPresenter();
        presenter = new FriendsCirclePresenter();
        sp = getSharedPreferences("qs_config", MODE_PRIVATE);
        // Falls back to an empty string when no token is stored, and that value is sent as is.
        tokenId = sp.getString("tokenId", "");

        // The insertion order fixes the spinner positions: 0 is certificate mode and 1 is code
        // mode, as the listener below expects.
        list.add("证书认证");
        list.add("学信网电子验证码认证");

        // progress(true, 100) gives an indeterminate spinner. Because the dialog cannot be
        // cancelled, the user cannot dismiss it while callbacks are still being counted.
        dialog = new MaterialDialog.Builder(this)
                .content("上传中...")
                .progress(true, 100)
                .cancelable(false)
                .build();

        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                parent.setVisibility(View.VISIBLE);
                // Position 0 shows the school, month, tip and photo views and hides the code
                // input. Any other position does the reverse and switches the mode to 1.
                if (position == 0) {
                    studentVerifyType = 0;
                    ll_input_code.setVisibility(View.GONE);
                    ll_school.setVisibility(View.VISIBLE);
                    ll_admission_time.setVisibility(View.VISIBLE);
                    tv_tip_1.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE);
                    ll_tip_2.setVisibility(View.VISIBLE);
                } else {
                    studentVerifyType = 1;
                    ll_input_code.setVisibility(View.VISIBLE);
                    ll_school.setVisibility(View.GONE);
                    ll_admission_time.setVisibility(View.GONE);
                    tv_tip_1.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    ll_tip_2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void initGridView() {
        mAdpter = new StudentCertificationGridViewAdapter(
                this,
                mPicList,
                new StudentCertificationGridViewAdapter.OnClickListener() {
                    @Override
                    public void onDeletClickListener(int position) {
                        // Removing the item from the shared list and then notifying is enough to
                        // redraw the grid.
                        mPicList.remove(position);
                        mAdpter.notifyDataSetChanged();
                    }

                    @Override
                    public void onImgClickListener(int position) {
                        // If the tapped cell is the adapter's last one and the list does not hold
                        // exactly one picture, the picker opens. Otherwise the viewer opens at the
                        // tapped position.
                        if (position == (mAdpter.getCount() - 1) && mPicList.size() != 1) {
                            selectPic(1 - mPicList.size());
                        } else {
                            viewPluImg(position);
                        }
                    }
                });
        gridView.setAdapter(mAdpter);
    }

    /**
     * 提交证书认证
     */
    private void requestCertificateAuthentication() {
        // The uploads have usually shown the dialog already, so this check avoids a second show.
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // At this point uploadPath holds the joined URLs without a trailing separator.
        qsPresenter.QSStudentVerifyCertificate(tokenId, university, time, uploadPath, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(StudentIdentificationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Only success closes the screen. On failure the screen and the picked photos
                // stay, so the user can commit again.
                finish();
            }
        });
    }

    /**
     * 提交学信网电子验证码认证
     */
    private void requestCodeAuthentication() {
        // The code path uses the base class's loading indicator instead of the upload dialog.
        showLoading();
        qsPresenter.QSStudentVerifyCode(tokenId, electronicCode, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(StudentIdentificationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiSuccess(FriendsCircleStatusResult result) {
                hideLoading();
                finish();
            }
        });
    }

    private void selectPic(int picSize) {
        Intent intent = ImagePicker.picker()
                .showCamera(true)  // 显示拍照按钮
                .enableMultiMode(picSize) //设置图片可多选及图片多选的最大数量
                .buildPickIntent(this);
        // Request code 10 is also used by the viewer, and onActivityResult tells the two apart
        // only by resultCode and the presence of the result extra.
        startActivityForResult(intent, 10);
    }

    private void viewPluImg(int position) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        // The viewer receives the whole list along with the index it should open at.
        intent.putStringArrayListExtra(("img_list"), mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_student_identification;
    }

    @Override
    protected void afterViews() {
        // Sets light status bar text before the spinner, dialog and picture grid are wired up.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        init();
        initGridView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 10 that carries data is handled. Each returned image
        // path is appended to the shared list.
        if (resultCode == RESULT_OK && requestCode == 10) {
            if (data == null) return;
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            for (ImageItem image : images) {
                mPicList.add(image.path);
                mAdpter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.iv_back)
    void toBack() {
        finish();
    }

    @OnClick({R.id.ll_admission_time})
    void selectTime() {
        new YearAndMonthDatePickerDialog.Builder(this)
                .setOnDateSelectedListener(new YearAndMonthDatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] date) {
                        // A single-digit month gets a leading zero: month 7 becomes "-07" after
                        // the year, while 11 stays "-11".
                        if (date[1] < 10) {
                            tv_admission_time.setText(date[0] + "-0" + date[1]);
                        } else {
                            tv_admission_time.setText(date[0] + "-" + date[1]);
                        }
                    }
                }).create().show();
    }

    @OnClick(R.id.bt_commit)
    void commit() {
        String toast = "";
        // Mode 0 validates the school, month and photos and then starts the uploads. Mode 1
        // validates only the code.
        if (studentVerifyType == 0) {

            university = et_school.getText().toString().trim();
            // After trimming, a blank school name stops the commit with a toast.
            if (university == null || university.equals("")) {
                toast = "请输入所在学校！";
                Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
                return;
            }

            time = tv_admission_time.getText().toString().trim();
            // If the label still shows its placeholder text, no month has been picked yet.
            if (time.equals("请选择入学时间")) {
                toast = "请选择入学时间！";
                Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
                return;
            }

            if (mPicList.size() == 0) {
                toast = "请上传学生证/入取通知书照片！";
                Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
                return;
            }

            // 每次提交重新计数上传结果
            upCount = 0;
            uploadPath = "";
            uploadFailed = false;
            // All uploads start at once. Their callbacks can arrive in any order, which is why
            // results are counted rather than matched by index.
            for (int i = 0; i < mPicList.size(); i++) {
                uploadMedia(mPicList.get(i));
            }


        } else {
            electronicCode = et_code.getText().toString().trim();
            if (electronicCode == null || electronicCode.equals("")) {
                toast = "请输入电子验证码！";
                Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
                return;
            }

            // Code mode makes a single request and uploads nothing.
            requestCodeAuthentication();

        }
    }

    private void uploadMedia(String path) {
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // What gets uploaded is the path of the file returned by ImageUtils.getimage for the
        // picked path, not the picked path itself.
        String localPath = ImageUtils.getimage(path).getPath();

        presenter.requestFriendsCircleUploadFile(localPath, new SimpleCallback<String>() {
            @Override
            public void onUiFailure(int code, String msg) {

                // Failures also count, so the batch can finish. If any upload fails, the dialog
                // closes once the batch is done and nothing is submitted.
                upCount++;
                uploadFailed = true;
                Toast.makeText(StudentIdentificationActivity.this, msg, Toast.LENGTH_SHORT).show();

                // If the last callback of the batch is this failure, only the dialog is closed.
                // Nothing is submitted.
                if (upCount == mPicList.size()) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onUiSuccess(String url) {
                // For example, two uploads returning u1 and u2 build "u1;u2;" in arrival order.
                uploadPath += url + ";";

                upCount++;
                // Only the callback that brings the count to the list size submits. Nothing is
                // submitted if any picture failed.
                if (upCount == mPicList.size()) {
                    // A success that completes the batch still submits nothing if any earlier
                    // callback failed. It only closes the dialog.
                    if (uploadFailed) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    // Drops the trailing separator, so "u1;u2;" becomes "u1;u2" before the
                    // certificate request.
                    uploadPath = uploadPath.substring(0, uploadPath.length() - 1);
                    requestCertificateAuthentication();
                }
            }
        });

    }

}
