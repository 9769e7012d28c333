/*
 * Shows one user's profile, fetched with the tokenId and userId from the launching Intent, and
 * offers like, reward, report and blacklist actions. loadData fills the banner and text fields and
 * records imUserId, nickName and hopeMoney, which the later actions read, so those actions rely on
 * a load having succeeded. The reward path spans several methods: veryLike opens RewardDialog, its
 * pay button stores rewardMoney and starts PaymentCodeActivity for a result, and onActivityResult
 * then calls requestReward. Views and click handlers are attached by the generated view binder
 * from the @Bind and @OnClick annotations.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.utils.Picture.ComplaintActivity;
import cn.dorsarix.chat.kit.widget.ConsentRefuseDialog;
import cn.dorsarix.chat.qushe.banner.LocalImageHolderView;
import cn.dorsarix.chat.qushe.presenter.QSHisInfo;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.qushe.widget.FloatHeart.FlutteringLayout;
import cn.dorsarix.chat.qushe.widget.RewardDialog;
import cn.dorsarix.chat.redpacketui.ui.activity.PaymentCodeActivity;
import cn.dorsarix.chat.redpacketui.widget.BottomDialog;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

public class PersonInformationActivity extends WfcBaseActivity {
    /**
     * Request code for the payment-code screen; onActivityResult matches on it before reading the
     * returned password.
     */
    private final int REQUEST_PAY = 3;

    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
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
    @Bind(R.id.rl_show_identityVerify)
    RelativeLayout rl_show_identityVerify;
    @Bind(R.id.flutteringLayout)
    FlutteringLayout flutteringLayout;

    /**
     * tokenId and userId come from the launching Intent and are sent with every presenter request:
     * profile, like and reward.
     */
    private String tokenId;
    /**
     * Becomes -1 when the Intent carries no userId extra, and is passed to the server unchanged.
     */
    private int userId;
    /**
     * Chat id of the shown user, set by loadData and used by the report screen and the blacklist
     * call; it is null until the first load succeeds.
     */
    private String imUserId;
    private String nickName;
    private QSPresenter qsPresenter;
    /**
     * Ids of the report, blacklist and cancel buttons in the bottom menu layout, handed to
     * BottomDialog so it reports clicks on them.
     */
    private int[] deletid = {R.id.bt_report, R.id.bt_pull_black, R.id.bt_cancel};
    /**
     * Expected reward amount from the profile, 0.0 until a load succeeds, and given to
     * RewardDialog as its starting amount.
     */
    private double hopeMoney;
    private RewardDialog rewardDialog;
    /**
     * Amount text entered in RewardDialog, kept between the pay click and the payment result so
     * requestReward can parse it.
     */
    private String rewardMoney;


    @Override
    protected int contentLayout() {
        return R.layout.activity_person_information;
    }

    @Override
    protected void afterViews() {
        init();
    }

    /**
     * The Intent extras are read and the presenter is created before loadData, which needs both.
     */
    private void init() {
        ImmersionBar.with(this).statusBarDarkFont(false)
                .init();
        Intent intent = getIntent();
        tokenId = intent.getStringExtra("tokenId");
        userId = intent.getIntExtra("userId",-1);
        qsPresenter = new QSPresenter();
        loadData();
    }

    /**
     * Sets the banner pages from the given image strings, each shown through LocalImageHolderView,
     * then starts auto-turning; since every successful load calls this, the pages are rebuilt each
     * time.
     */
    private void initConvenientBanner(ArrayList<String> imagesList) {
        //设置点击监听
        //设置广告条目构造器
        //设置指示器
        convenientBanner
                .setPages(
                        new CBViewHolderCreator() {
                            @Override
                            public LocalImageHolderView createHolder(View itemView) {
                                return new LocalImageHolderView(itemView,PersonInformationActivity.this);
                            }

                            @Override
                            public int getLayoutId() {
                                return R.layout.item_localimage;
                            }
                        }, imagesList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        //开始自动翻页
        convenientBanner.startTurning();
    }


    @Override
    protected void onPause() {
        super.onPause();
        //停止翻页
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始自动翻页
        if (convenientBanner != null) {
            convenientBanner.startTurning();
        }
        // loadData runs here as well as from init, so the profile is fetched again each time the
        // screen returns to the front, such as after the payment or report screen closes.
        loadData();
    }


    /**
     * 请求数据
     */
    private void loadData() {
        qsPresenter.QSHisInfo(tokenId, userId, new SimpleCallback<QSHisInfo>() {
            @Override
            public void onUiSuccess(QSHisInfo qsHisInfo) {
                Log.e("tag", "QSHisInfo result : " + qsHisInfo.toString());
                imUserId = qsHisInfo.getImUserId();
                nickName=qsHisInfo.getNickName();
                // The portrait goes first and the other photos follow, so the banner opens on the
                // portrait; a portrait plus 2 photos gives 3 pages.
                ArrayList<String> images = new ArrayList<>();
                images.add(qsHisInfo.getPortrait());
                images.addAll(qsHisInfo.getPhotos());
                initConvenientBanner(images);
                tv_user_name.setText(qsHisInfo.getNickName());
                // Gender 0 gets the female sign and background, and any other value the male ones;
                // age 25 with gender 0 shows "25 ♀".
                if (qsHisInfo.getGender()==0){
                    tv_sex.setText(qsHisInfo.getAge()+" ♀");
                    tv_sex.setBackgroundResource(R.mipmap.qsbg_woman);
                }else {
                    tv_sex.setText(qsHisInfo.getAge()+" ♂");
                    tv_sex.setBackgroundResource(R.mipmap.qsbg_man);
                }
                // Boolean.TRUE.equals treats a null verification flag as false, so the badge shows
                // only when the server returns true.
                rl_show_identityVerify.setVisibility(Boolean.TRUE.equals(qsHisInfo.getPortraitVerify())?View.VISIBLE:View.GONE);
                tv_sign.setText(qsHisInfo.getSignature());
                // A height of 170 shows as "170CM".
                tv_high.setText(qsHisInfo.getHeight()+"CM");
                tv_occupation.setText(qsHisInfo.getOccupationName());
                tv_salary.setText(qsHisInfo.getSalaryName());
                tv_emotion.setText(qsHisInfo.getMarriageStatusName());
                tv_education.setText(qsHisInfo.getEducationName());
                tv_school.setText(qsHisInfo.getUniversity());
                tv_hometown.setText(qsHisInfo.getHometown());
                tv_address_now.setText(qsHisInfo.getHabitation());
                tv_specialty.setText(qsHisInfo.getSpeciality());
                tv_hobby.setText(qsHisInfo.getHobby());

                hopeMoney=qsHisInfo.getHopeMoney();

            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(PersonInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @OnClick(R.id.iv_delete)
    void delete(){
     finish();
    }

    @OnClick(R.id.iv_like)
    void like(){
        // Three hearts float up on every tap, before the like request is sent and whatever its
        // outcome.
        flutteringLayout.addHeart();
        flutteringLayout.addHeart();
        flutteringLayout.addHeart();
        requestLike();
    }

    @OnClick(R.id.iv_very_like)
    void veryLike(){
     // Uses the hopeMoney from the last successful load, or 0.0 if none has succeeded.
     showRewardDialog(hopeMoney,userId);
    }

    @OnClick(R.id.iv_more)
    void toMore(){
        // A fresh bottom menu is built on each tap from the dialog layout and the three button
        // ids.
        BottomDialog bottomDialog = new BottomDialog(this, R.layout.dialog_delet_qs_person_info,deletid);
        bottomDialog.setOnBottomMenuItemClickListener(new BottomDialog.OnBottomMenuItemClickListener() {
            @Override
            public void onBottomMenuItemClick(BottomDialog dialog, View view) {
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.bt_report:
                        Intent it = new Intent(PersonInformationActivity.this, ComplaintActivity.class);
                        // The report screen gets the chat id under "mid" together with
                        // conversation type 1.
                        it.putExtra("mid", imUserId);
                        it.putExtra("conversationType", 1);
                        startActivity(it);
                        break;
                    case R.id.bt_pull_black:
                       showItemDialog();
                        break;
                    case R.id.bt_cancel:
                        break;
                }
            }
        });
        bottomDialog.show();
    }


    /**
     * 点赞请求
     */
    private void requestLike() {
        // The success result is not used; only a failure is shown to the user.
        qsPresenter.QSLike(tokenId, userId, new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult friendsCircleStatusResult) {

            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(PersonInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 打赏请求
     */
    private void requestReward( String password) {
        // Double.valueOf parses the stored text, so "12.5" becomes 12.5; onPayClick returns early
        // on "" and "." because either would throw NumberFormatException here. The reward dialog
        // is dismissed on both success and failure.
        qsPresenter.QSLove(tokenId, userId, Double.valueOf(rewardMoney), new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult friendsCircleStatusResult) {
                Toast.makeText(PersonInformationActivity.this, "打赏成功！", Toast.LENGTH_SHORT).show();
                rewardDialog.dismiss();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(PersonInformationActivity.this,msg,Toast.LENGTH_SHORT).show();
                rewardDialog.dismiss();
            }
        });
    }

    /**
     * 进入打赏
     * @param currentMoney 期望金额
     * @param receiverId 接收者的id
     */
    private void showRewardDialog(double currentMoney,int receiverId){
        // A new dialog replaces the field on each call, so requestReward dismisses the most
        // recently opened one.
        rewardDialog = new RewardDialog(this, currentMoney);
        rewardDialog.setOnClickListener(new RewardDialog.OnClickListener() {
            @Override
            public void onCancelClick() {
                rewardDialog.dismiss();
            }

            @Override
            public void onPayClick() {
                rewardMoney = rewardDialog.getRewardMoney();
                if (rewardMoney.equals("") || rewardMoney.equals("."))return;
                // The payment-code screen collects the password and sends it back through
                // onActivityResult under REQUEST_PAY.
                Intent intent = new Intent(PersonInformationActivity.this, PaymentCodeActivity.class);
                Bundle bundle = new Bundle();
                // The type tells the payment code screen which flow it is serving.
                bundle.putInt("type", PaymentCodeActivity.REWARD_PAY_PWD);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_PAY);
            }
        });
        rewardDialog.show();
    }


    /**
     * 将此人加入黑名单
     */
    private void showItemDialog() {
        // The dialog receives five view ids from the group-name layout; the calls below show the
        // content text and hide the title and input field, leaving the message and the two
        // buttons.
        ConsentRefuseDialog centerDialog = new ConsentRefuseDialog(PersonInformationActivity.this, R.layout.group_name_dialog, new int []{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure},17);
        centerDialog.showItemView(R.id.tv_content);
        centerDialog.hideItemView(R.id.tv_title);
        centerDialog.hideItemView(R.id.et_name);
        centerDialog.setContentText("将"+ nickName+"加入黑名单?");
        centerDialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener()
        {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;
                    case R.id.tv_sure:
                        // The dialog is dismissed before the call, so its result appears as a
                        // toast once the dialog is gone.
                        dialog.dismiss();
                        // Passing true adds imUserId to the chat SDK blacklist.
                        ChatManager.Instance().setBlackList(imUserId,true, new GeneralCallback() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(PersonInformationActivity.this,
                                        "添加黑名单成功",
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFail(int i) {
                                Toast.makeText(PersonInformationActivity.this,
                                        "添加黑名单失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                }
            }
        });
        centerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_PAY:
                //支付页面返回的密码
                if (resultCode != PaymentCodeActivity.REWARD_PAY_PWD) {
                    break;
                }
                // The password comes back in the "password" extra.
                String pass = data.getStringExtra("password");
                requestReward(pass);
                break;
        }
    }
}
