/*
 * Shows a chat partner's profile and offers actions on that contact. init reads the conversation
 * passed in the intent, resolves the partner's UserInfo and a ConversationViewModel, then has
 * QSPresenter request the profile with the token and user id. The success callback fills the
 * banner with the portrait and photos, the text fields, the verification badge and up to three
 * friend-circle thumbnails. onResume fetches the profile again, and banner auto-paging is stopped
 * on pause and restarted on resume. The more menu can delete the friend, clear the chat history,
 * blacklist the contact or open a report, and other taps open the partner's friend circle or the
 * alias editor.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.ChatManagerHolder;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.common.OperateResult;
import cn.dorsarix.chat.kit.contact.ContactViewModel;
import cn.dorsarix.chat.kit.conversation.ConversationViewModel;
import cn.dorsarix.chat.kit.conversation.ConversationViewModelFactory;
import cn.dorsarix.chat.kit.friendscircle.SoloFriendsCircleActivity;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.user.SetAliasActivity;
import cn.dorsarix.chat.kit.utils.Picture.ComplaintActivity;
import cn.dorsarix.chat.kit.widget.ConsentRefuseDialog;
import cn.dorsarix.chat.qushe.banner.LocalImageHolderView;
import cn.dorsarix.chat.qushe.presenter.QSFriendInfoResult;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.dorsarix.chat.redpacketui.widget.BottomDialog;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class FriendInformationActivity extends WfcBaseActivity {
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.tv_age_sex)
    TextView tv_age_sex;
    @Bind(R.id.rl_is_authentication)
    RelativeLayout rl_is_authentication;
    @Bind(R.id.tv_remarks)
    TextView tv_remarks;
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
    @Bind(R.id.iv_one)
    ImageView iv_one;
    @Bind(R.id.iv_two)
    ImageView iv_two;
    @Bind(R.id.iv_three)
    ImageView iv_three;

    private Conversation conversation;
    private ConversationInfo conversationInfo;
    private UserInfo userInfo;
    /**
     * Read from the "tokenId" extra and sent unchanged with the profile request; it may be null,
     * and loadData logs only whether it is set, not its value.
     */
    private String tokenId;
    /**
     * Taken from the looked-up UserInfo rather than from the intent; it is the id sent in the
     * profile request.
     */
    private String userId;
    private ConversationViewModel conversationViewModel;
    private QSPresenter qsPresenter;

    @Override
    protected int contentLayout() {
        return R.layout.activity_friend_information;
    }

    /**
     * Ids of the four buttons in the bottom menu layout, handed to BottomDialog so their clicks
     * reach the listener in toMore, which has a case for each id.
     */
    private int[] deletid = new int[]{
            R.id.bt_cancel_match,
            R.id.bt_clear_record,
            R.id.bt_pull_black,
            R.id.bt_report
    };

    private ArrayList<String> netImages;//网络图片地址
    /**
     * Holds the three thumbnail views in the order init adds them; loadData indexes this list by
     * photo position, so that order decides which photo goes into which view.
     */
    private List<ImageView> imgs = new ArrayList<>();

    @Override
    protected void afterViews() {
        init();
    }

    private void init() {
        // statusBarDarkFont(false) keeps the status bar text light over this screen's header.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        netImages = new ArrayList<>();
        // The conversation extra is needed at once: it is used to look up conversationInfo and,
        // through its target, the partner's UserInfo, and every later action depends on these.
        conversation = getIntent().getParcelableExtra("conversation");
        conversationInfo = ChatManager.Instance().getConversation(conversation);
        userInfo = ChatManagerHolder.gChatManager.getUserInfo(conversationInfo.conversation.target, false);
        // The view model is created for this conversation through the factory; showDialog later
        // uses it to clear this conversation's messages.
        conversationViewModel = ViewModelProviders
                .of(FriendInformationActivity.this, new ConversationViewModelFactory(conversationInfo.conversation))
                .get(ConversationViewModel.class);
        Log.e("tag", "conversationInfo.conversation.targe  :" + conversationInfo.conversation.target);
        Log.e("tag", "conversationInfo.conversation  :" + conversationInfo.conversation);
        Log.e("tag", "conversationInfo  :" + conversationInfo);
        Log.e("tag", "conversation  :" + conversation);
        Log.e("tag", "userInfo  :" + userInfo);
        Log.e("tag", "userInfo.userId  :" + userInfo.userId);
        tokenId = getIntent().getStringExtra("tokenId");
        userId = userInfo.getUserId();
        qsPresenter = new QSPresenter();
        // imgs has to be filled before loadData, because the success callback indexes it by photo
        // position.
        imgs.add(iv_one);
        imgs.add(iv_two);
        imgs.add(iv_three);
        loadData();
    }

    /**
     * Builds one banner page per URL with LocalImageHolderView and item_localimage, shows the two
     * indicator drawables as the unselected and selected dots, and starts auto-paging. The click
     * listener is empty, so tapping a page does nothing.
     */
    private void initConvenientBanner(ArrayList<String> localImages) {
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public LocalImageHolderView createHolder(View itemView) {
                return new LocalImageHolderView(itemView, FriendInformationActivity.this);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_localimage;
            }
        }, localImages)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        convenientBanner.startTurning();
    }

    /**
     * 弹出清除消息记录的确认对话框
     */

    private void showDialog() {
        // Reuses the group-name dialog layout: only the content text and the two buttons stay
        // visible, while the title and the input box are hidden. On confirm the dialog closes and
        // the view model clears the messages; the success toast follows that call directly, not a
        // completion callback. Cancel only closes the dialog.
        ConsentRefuseDialog dialog = new ConsentRefuseDialog(this, R.layout.group_name_dialog, new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure}, Gravity.CENTER);
        dialog.showItemView(R.id.tv_content);
        dialog.hideItemView(R.id.tv_title);
        dialog.hideItemView(R.id.et_name);
        dialog.setContentText("是否确认清空聊天记录");
        dialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_sure:
                        dialog.dismiss();
                        conversationViewModel.clearConversationMessage(conversationInfo.conversation);
                        Toast.makeText(FriendInformationActivity.this, "清理成功！", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        });

        dialog.show();
    }

    //弹出加入黑名单的对话框
    private void showItemDialog() {
        // Same layout as showDialog, with the partner's display name placed in the text. Confirm
        // sends the blacklist request for the partner's id. Success clears and removes the
        // conversation when one is set, while failure shows a toast and leaves the conversation as
        // it is.
        ConsentRefuseDialog dialog = new ConsentRefuseDialog(this, R.layout.group_name_dialog, new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure}, Gravity.CENTER);
        dialog.showItemView(R.id.tv_content);
        dialog.hideItemView(R.id.tv_title);
        dialog.hideItemView(R.id.et_name);
        dialog.setContentText("将联系人" + userInfo.displayName + "加入黑名单\n你将不再收到对方的消息");
        dialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_sure:
                        dialog.dismiss();
                        ChatManager.Instance().setBlackList(userInfo.userId, true, new GeneralCallback() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(FriendInformationActivity.this, "添加黑名单成功", Toast.LENGTH_SHORT).show();
                                //移除会话
                                if (conversation != null) {
                                    ChatManager.Instance().clearMessages(conversation);
                                    ChatManager.Instance().removeConversation(conversation, true);
                                }
                            }

                            @Override
                            public void onFail(int errorCode) {
                                Toast.makeText(FriendInformationActivity.this, "添加黑名单失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        });

        dialog.show();
    }

    /**
     * The request runs asynchronously and the result arrives in one of the two callbacks. On
     * failure the server message is shown and the screen closes, so a profile that failed to load
     * is never shown half filled.
     */
    public void loadData() {
        Log.e("tag", "FriendInformationActivity loadData tokenId set: " + (tokenId != null));
        Log.e("tag", "FriendInformationActivity loadData userId: " + userId);
        qsPresenter.QSFriendInfo(tokenId, userId, new SimpleCallback<QSFriendInfoResult>() {
            @Override
            public void onUiSuccess(QSFriendInfoResult qsFriendInfoResult) {
                Log.e("tag", "QSFriendInfoResult result :" + qsFriendInfoResult.toString());
                // The portrait becomes the first page, followed by all photos. For example, a
                // portrait plus two photos gives three pages. Each load builds a new list and sets
                // the banner's pages again.
                ArrayList<String> localImages = new ArrayList<>();
                localImages.add(qsFriendInfoResult.getPortrait());
                localImages.addAll(qsFriendInfoResult.getPhotos());
                initConvenientBanner(localImages);      //0 女  1 男
                tv_user_name.setText(qsFriendInfoResult.getNickName());
                // Only gender 0 gets the female symbol and background; any other value gets the
                // male style. For example, age 25 with gender 0 shows "25 ♀".
                if (qsFriendInfoResult.getGender() == 0) {
                    tv_age_sex.setText(qsFriendInfoResult.getAge() + " ♀");
                    tv_age_sex.setBackgroundResource(R.mipmap.qsbg_woman);
                } else {
                    tv_age_sex.setText(qsFriendInfoResult.getAge() + " ♂");
                    tv_age_sex.setBackgroundResource(R.mipmap.qsbg_man);
                }
                tv_remarks.setText(qsFriendInfoResult.getRemarks());
                tv_sign.setText(qsFriendInfoResult.getSignature());
                // Appending an empty string turns the height into text whatever its type, so a
                // number such as 170 shows as "170" instead of going to the setText overload that
                // takes a resource id.
                tv_high.setText(qsFriendInfoResult.getHeight() + "");
                tv_occupation.setText(qsFriendInfoResult.getOccupationName());
                tv_salary.setText(qsFriendInfoResult.getSalaryName());
                tv_emotion.setText(qsFriendInfoResult.getMarriageStatusName());
                tv_education.setText(qsFriendInfoResult.getEducationName());
                tv_school.setText(qsFriendInfoResult.getUniversity());
                tv_hometown.setText(qsFriendInfoResult.getHometown());//籍贯
                tv_address_now.setText(qsFriendInfoResult.getHabitation());//居住地
                tv_specialty.setText(qsFriendInfoResult.getSpeciality());//特长
                tv_hobby.setText(qsFriendInfoResult.getHobby());
                // GONE hides the badge and also removes its space from the layout when the user is
                // not verified.
                if (qsFriendInfoResult.isIdentityVerify()) {
                    rl_is_authentication.setVisibility(View.VISIBLE);
                } else {
                    rl_is_authentication.setVisibility(View.GONE);
                }

                // A null or empty list leaves the thumbnails as they were. Only indices 0 to 2 are
                // loaded: with five photos, the first three go into iv_one, iv_two and iv_three
                // and the rest are skipped; with two photos, iv_three is left untouched.
                if (qsFriendInfoResult.getCirclePhotos()!=null&&qsFriendInfoResult.getCirclePhotos().size()>0){
                    for (int i =0;i<qsFriendInfoResult.getCirclePhotos().size();i++){
                        if (i<3){
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.mipmap.bg_friendscircle_loading)
                                    .error(R.mipmap.bg_friendscircle_err)
                                    .transform(new CenterCrop());
                            // When the activity can no longer take Glide requests, this return
                            // leaves the whole callback, so no further thumbnails load; the text
                            // fields and banner were already set above.
                            if (!GlideUtils.isValidContextForGlide(FriendInformationActivity.this)) {
                                return;
                            }
                            // While an image loads the placeholder is shown, and the error image
                            // replaces it if loading fails; both the options and the call
                            // center-crop the image into its view.
                            Glide.with(FriendInformationActivity.this)
                                    .load(qsFriendInfoResult.getCirclePhotos().get(i))
                                    .centerCrop()
                                    .apply(options)
                                    .into(imgs.get(i));
                        }
                    }
                }

            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(FriendInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    /**
     * Auto-paging stops while the screen is not in front; the null check covers a banner field
     * that has not been bound or has already been cleared.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //停止自动翻页
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    /**
     * Besides restarting auto-paging, every resume requests the profile again, so the screen shows
     * fresh data when the user comes back from a screen it opened.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //开始自动翻页
        if (convenientBanner != null) {
            convenientBanner.startTurning();
        }
        loadData();
    }


    /**
     * Opens the partner's friend circle, passing type "friend" and the full UserInfo.
     */
    @OnClick(R.id.ll_friendcircle)
    void toFriendCircle() {
        Intent intent = new Intent(this, SoloFriendsCircleActivity.class);
        intent.putExtra("type", "friend");
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    /**
     * 更多
     */
    @OnClick(R.id.iv_more)
    void toMore() {
        BottomDialog dialog = new BottomDialog(this, R.layout.dialog_delet_qs_friend_info,deletid);
        dialog.setOnBottomMenuItemClickListener(new BottomDialog.OnBottomMenuItemClickListener() {
            @Override
            public void onBottomMenuItemClick(BottomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.bt_cancel_match://取消匹配
                        // deleteFriend returns LiveData that is observed with this activity as its
                        // owner, so the result is delivered only while the activity is active. On
                        // success the conversation is cleared and removed when set, and the screen
                        // closes; on failure only a toast appears and the screen stays open.
                        ContactViewModel contactViewModel = ViewModelProviders.of(FriendInformationActivity.this).get(ContactViewModel.class);
                        MutableLiveData<OperateResult<Boolean>> result = contactViewModel.deleteFriend(userInfo.userId);
                        result.observe(FriendInformationActivity.this, booleanOperateResult -> {
                            if (booleanOperateResult.isSuccess()) {
                                //移除会话
                                if (conversation != null) {
                                    ChatManager.Instance().clearMessages(conversation);
                                    ChatManager.Instance().removeConversation(conversation, true);
                                }
                                Toast.makeText(FriendInformationActivity.this, "取消匹配成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(FriendInformationActivity.this, "取消匹配失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    case R.id.bt_clear_record:
                        //清除聊天记录
                        showDialog();
                        break;
                    case R.id.bt_pull_black:
                        //添加黑名单
                        showItemDialog();
                        break;
                    case R.id.bt_report://举报用户
                        // The report screen gets the partner's id under "mid" and the conversation
                        // type 1.
                        Intent intent = new Intent(FriendInformationActivity.this, ComplaintActivity.class);
                        intent.putExtra("mid", userInfo.userId);
                        intent.putExtra("conversationType", 1);
                        startActivity(intent);
                        break;
                }
            }
        });
        dialog.show();

    }

    /**
     * 备注
     */
    @OnClick(R.id.ll_set_remarks)
    void toRemarks(){
        // Opens the alias editor for the partner, passing the partner's id under "userId".
        Intent intent=new Intent(this, SetAliasActivity.class);
        intent.putExtra("userId",userInfo.userId);
        startActivity(intent);
    }

}
