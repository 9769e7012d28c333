/*
 * Collects filter choices (a gender, an age range, a distance range and a verification type) and
 * reports each tap to a single listener. onCreateView binds the views, and setUiBeforShow
 * configures both range bars and attaches every handler. Each tap handler first updates the
 * dialog's own fields and highlight state, then calls the matching listener method, so the
 * listener can already read the new value through the getters. Location is not stored here: the
 * listener receives onLocation, and the view returned by getTextViewLocation displays the location
 * text.
 */
package cn.dorsarix.chat.qushe.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.widget.DoubleSeekBar;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Description:约会设置对话框
 */

public class MeetSetDialog extends BaseDialog<MeetSetDialog> {
    private ImageView iv_close;
    private TextView tv_sex_all;
    private TextView tv_sex_woman;
    private TextView tv_sex_man;
    private TextView tv_age_start;
    private TextView tv_age_end;
    private DoubleSeekBar dsb_age;
    private TextView tv_distance_start;
    private TextView tv_distance_end;
    private DoubleSeekBar dsb_distance;
    private ImageView iv_sort_all;
    private ImageView iv_sort_user;
    private ImageView iv_sort_student;
    private LinearLayout ll_location;
    private TextView tv_location;

    /**
     * Every handler in setUiBeforShow calls this without a null check, so it must be set before
     * the user interacts with the dialog.
     */
    private MeetSetDialog.OnClickListener mOnClickListener;
    /**
     * The defaults equal the age bar's 18 and 50 limits set in setUiBeforShow, so getAgeMin and
     * getAgeMax give the full range until the bar reports a change.
     */
    private Integer ageMin = 18;
    private Integer ageMax = 50;
    /**
     * Likewise, 0 and 100 match the limits set on the distance bar.
     */
    private Integer diatanceMin = 0;
    private Integer diatanceMax = 100;
    private Integer gender = null;      //0:女  1:男 null:全部
    /**
     * The setSort methods always change identityVerify and studentVerify together: "all" gives
     * null/null, "user" gives 1/0, and "student" gives 0/1 (identity/student); the initial
     * null/null matches "all".
     */
    private Integer identityVerify = null;  // 是否实名认证,1实名认证, 0未实名认证, null:无限制
    private Integer studentVerify = null;   // 是否学生认证,1学生认证, 0未学生认证, null:无限制

    public MeetSetDialog(Context context) {
        super(context);
    }

    /**
     * 恢复默认性别
     */
    private void setSexSelectAll(){
        // Each gender setter writes gender, then restyles all three options, giving the chosen one
        // white text on the select shape and the others black text on the unselect shape, so
        // exactly one looks selected.
        gender = null;
        tv_sex_all.setTextColor(mContext.getResources().getColor(R.color.white));
        tv_sex_woman.setTextColor(mContext.getResources().getColor(R.color.black));
        tv_sex_man.setTextColor(mContext.getResources().getColor(R.color.black));
        tv_sex_all.setBackground(mContext.getDrawable(R.drawable.button_qs_select_shape));
        tv_sex_woman.setBackground(mContext.getDrawable(R.drawable.button_qs_unselect_shape));
        tv_sex_man.setBackground(mContext.getDrawable(R.drawable.button_qs_unselect_shape));
    }
    /**
     * 选中性别为男
     */
    private void setSexSelectMan(){
        // 1 means male in the encoding noted on the gender field; the styling mirrors
        // setSexSelectAll, with tv_sex_man highlighted instead.
        gender = 1;
        tv_sex_all.setTextColor(mContext.getResources().getColor(R.color.black));
        tv_sex_woman.setTextColor(mContext.getResources().getColor(R.color.black));
        tv_sex_man.setTextColor(mContext.getResources().getColor(R.color.white));
        tv_sex_all.setBackground(mContext.getDrawable(R.drawable.button_qs_unselect_shape));
        tv_sex_woman.setBackground(mContext.getDrawable(R.drawable.button_qs_unselect_shape));
        tv_sex_man.setBackground(mContext.getDrawable(R.drawable.button_qs_select_shape));
    }
    /**
     * 选中性别为女
     */
    private void setSexSelectWoman(){
        // 0 means female; the styling mirrors the other two setters, with tv_sex_woman
        // highlighted.
        gender = 0;
        tv_sex_all.setTextColor(mContext.getResources().getColor(R.color.black));
        tv_sex_woman.setTextColor(mContext.getResources().getColor(R.color.white));
        tv_sex_man.setTextColor(mContext.getResources().getColor(R.color.black));
        tv_sex_all.setBackground(mContext.getDrawable(R.drawable.button_qs_unselect_shape));
        tv_sex_woman.setBackground(mContext.getDrawable(R.drawable.button_qs_select_shape));
        tv_sex_man.setBackground(mContext.getDrawable(R.drawable.button_qs_unselect_shape));
    }
    /**
     * 选中身份为全部
     */
    private void setSortAll(){
        // Choosing "all" sets both flags back to null, so neither verification is filtered.
        studentVerify = identityVerify = null;
        // Only the chosen circle gets the select image, and the other two get the unselect image.
        iv_sort_all.setImageResource(R.mipmap.ic_qs_circle_select_meet);
        iv_sort_user.setImageResource(R.mipmap.ic_qs_circle_unselect_meet);
        iv_sort_student.setImageResource(R.mipmap.ic_qs_circle_unselect_meet);
    }
    /**
     * 选中身份为学生
     */
    private void setSortStudent(){
        // The student filter requires student verification and sets identityVerify to 0 rather
        // than leaving it null.
        studentVerify = 1;
        identityVerify = 0;
        iv_sort_all.setImageResource(R.mipmap.ic_qs_circle_unselect_meet);
        iv_sort_user.setImageResource(R.mipmap.ic_qs_circle_unselect_meet);
        iv_sort_student.setImageResource(R.mipmap.ic_qs_circle_select_meet);
    }
    /**
     * 选中身份为用户
     */
    private void setSortUser(){
        // The user filter sets identityVerify to 1 and studentVerify to 0, the reverse of
        // setSortStudent.
        identityVerify = 1;
        studentVerify = 0;
        iv_sort_all.setImageResource(R.mipmap.ic_qs_circle_unselect_meet);
        iv_sort_user.setImageResource(R.mipmap.ic_qs_circle_select_meet);
        iv_sort_student.setImageResource(R.mipmap.ic_qs_circle_unselect_meet);
    }

    @Override
    public View onCreateView() {
        // Binds every view used by setUiBeforShow and getTextViewLocation; calling those before
        // this method runs leaves the fields null.
        View view = View.inflate(mContext, R.layout.layout_meet_set_dialog, null);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_sex_all = (TextView) view.findViewById(R.id.tv_sex_all);
        tv_sex_woman = (TextView) view.findViewById(R.id.tv_sex_woman);
        tv_sex_man = (TextView) view.findViewById(R.id.tv_sex_man);
        tv_age_start = (TextView) view.findViewById(R.id.tv_age_start);
        tv_age_end = (TextView) view.findViewById(R.id.tv_age_end);
        dsb_age = (DoubleSeekBar) view.findViewById(R.id.dsb_age);
        tv_distance_start = (TextView) view.findViewById(R.id.tv_distance_start);
        tv_distance_end = (TextView) view.findViewById(R.id.tv_distance_end);
        dsb_distance = (DoubleSeekBar) view.findViewById(R.id.dsb_distance);
        iv_sort_all = (ImageView) view.findViewById(R.id.iv_sort_all);
        iv_sort_user = (ImageView) view.findViewById(R.id.iv_sort_user);
        iv_sort_student = (ImageView) view.findViewById(R.id.iv_sort_student);
        ll_location = (LinearLayout) view.findViewById(R.id.ll_location);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        return view;
    }

    public void setOnClickListener(MeetSetDialog.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void setUiBeforShow() {
        // These limits must stay in step with the ageMin and ageMax field defaults.
        dsb_age.setMinValue(18);
        dsb_age.setMaxValue(50);
        dsb_age.setOnChanged(new DoubleSeekBar.OnChanged() {
            @Override
            public void onChange(int minValue, int maxValue) {
                // Values from the bar are stored before the labels refresh, so getAgeMin and
                // getAgeMax reflect the last drag even though range changes call no listener
                // method.
                ageMin = minValue;
                ageMax = maxValue;
                tv_age_start.setText(""+String.valueOf(ageMin));
                tv_age_end.setText(""+String.valueOf(ageMax));
            }
        });
        // Same pattern for distance, with 0 to 100 matching the diatanceMin and diatanceMax
        // defaults.
        dsb_distance.setMinValue(0);
        dsb_distance.setMaxValue(100);
        dsb_distance.setOnChanged(new DoubleSeekBar.OnChanged() {
            @Override
            public void onChange(int minValue, int maxValue) {
                diatanceMin = minValue;
                diatanceMax = maxValue;
                tv_distance_start.setText(""+String.valueOf(diatanceMin));
                tv_distance_end.setText(""+String.valueOf(diatanceMax));
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only notifies the listener; this handler does not dismiss the dialog,
                // and the chosen values stay in the fields.
                mOnClickListener.onCloseDialog();
            }
        });
        tv_sex_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local state is updated before the callback, so a listener calling getGender
                // inside onSelectSexAll already gets null.
                setSexSelectAll();
                mOnClickListener.onSelectSexAll();
            }
        });
        tv_sex_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSexSelectWoman();
                mOnClickListener.onSelectSexWoman();
            }
        });
        tv_sex_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSexSelectMan();
                mOnClickListener.onSelectSexMan();
            }
        });
        iv_sort_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the gender handlers: getIdentityVerify and getStudentVerify
                // already return null when onSortAll runs.
                setSortAll();
                mOnClickListener.onSortAll();
            }
        });
        iv_sort_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSortUser();
                mOnClickListener.onSortUser();
            }
        });
        iv_sort_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSortStudent();
                mOnClickListener.onSortStudent();
            }
        });
        ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies; this class keeps no location value and never writes tv_location
                // itself.
                mOnClickListener.onLocation();
            }
        });
    }

    /**
     * 获取最大年龄
     */
    public Integer getAgeMax() {
        // Returns 50 until the age bar first reports a change.
        return ageMax;
    }
    /**
     * 获取最小年龄
     */
    public Integer getAgeMin() {
        return ageMin;
    }
    /**
     * 获取最大距离
     */
    public Integer getDiatanceMax() {
        return diatanceMax;
    }
    /**
     * 获取最小距离
     */
    public Integer getDiatanceMin() {
        return diatanceMin;
    }
    /**
     * 获取性别设置
     */
    public Integer getGender() {
        // Can be null, meaning no gender filter, and unboxing that null into an int would throw
        // NullPointerException.
        return gender;
    }

    /**
     * 获取实名认证
     */
    public Integer getIdentityVerify(){
        // Null while the "all" option is in effect, including before any tap.
        return identityVerify;
    }

    /**
     * 获取学生认证
     */
    public Integer getStudentVerify() {
        return studentVerify;
    }

    /**
     * 获取显示的地址的Textview
     */
    public TextView getTextViewLocation(){
        // Exposes the bound view itself, so text set on it appears directly in the dialog; returns
        // null before onCreateView runs.
        return tv_location;
    }

    //定义的回调接口
    public interface OnClickListener {
        /**
         * None of these methods take arguments, so the selections are read back through the
         * getters.
         */
        void onCloseDialog();
        void onSelectSexAll();
        void onSelectSexWoman();
        void onSelectSexMan();
        void onSortAll();
        void onSortUser();
        void onSortStudent();
        void onLocation();
    }
}
