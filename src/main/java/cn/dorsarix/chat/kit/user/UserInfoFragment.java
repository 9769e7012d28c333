/*
 * Shows a profile screen for one user and offers actions on that user. onCreate reads the
 * conversation and userInfo that newInstance put into the arguments. onCreateView inflates the
 * layout, binds the views and runs init. init chooses the friend or non-friend layout, shows the
 * data passed in, then subscribes to user info updates and requests a refresh. For friends,
 * requestUser also fetches an account ID and up to three recent friend-circle images. The click
 * handlers read the shared userInfo field to open chat, call, invite, alias, complaint,
 * friend-circle and blacklist flows.
 */
package cn.dorsarix.chat.kit.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.WfcUIKit;
import cn.dorsarix.chat.kit.beans.SelectAccountBean;
import cn.dorsarix.chat.kit.contact.ContactViewModel;
import cn.dorsarix.chat.kit.contact.newfriend.InviteFriendActivity;
import cn.dorsarix.chat.kit.conversation.ConversationActivity;
import cn.dorsarix.chat.kit.friendscircle.SoloFriendsCircleActivity;
import cn.dorsarix.chat.kit.friendscircle.presenter.FriendsCirclePresenter;
import cn.dorsarix.chat.kit.group.GroupViewModel;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.utils.Picture.ComplaintActivity;
import cn.dorsarix.chat.kit.widget.ConsentRefuseDialog;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.dorsarix.chat.redpacketui.utils.NetUtils;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.model.UserInfoExtra;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lqr.optionitemview.OptionItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoFragment extends Fragment {
    @Bind(R.id.portraitImageView)
    ImageView portraitImageView;
    @Bind(R.id.nameTextView)
    TextView nameTextView;
    // 昵称，若有备注名则显示昵称，若没有备注名，则昵称不显示
    @Bind(R.id.nickyName)
    TextView nickyNameTextView;
    @Bind(R.id.iv_sex)
    ImageView iv_sex;

    @Bind(R.id.chatButton)
    TextView chatButton;
    @Bind(R.id.zlidTextView)
    TextView zlidTextView;
    @Bind(R.id.voipChatButton)
    TextView voipChatButton;
    @Bind(R.id.inviteButton)
    TextView inviteButton;
    @Bind(R.id.aliasOptionItemView)
    OptionItemView aliasOptionItemView;
    @Bind(R.id.signatureTextView)
    TextView signatureTextView;
    @Bind(R.id.shareOptionItemView)
    OptionItemView shareOptionItemView;
    @Bind(R.id.ll_chatButton)
    LinearLayout ll_chatButton;
    @Bind(R.id.ll_voipChatButton)
    LinearLayout ll_voipChatButton;
    @Bind(R.id.ll_inviteButton)
    LinearLayout ll_inviteButton;
    @Bind(R.id.ll_alisa)
    LinearLayout ll_alisa;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.tv_complaint)
    TextView tv_complaint;
    @Bind(R.id.tv_black_list)
    TextView tv_black_list;
    @Bind(R.id.ll_friendcircle)
    RelativeLayout ll_friendcircle;
    @Bind(R.id.iv_one)
    ImageView iv_one;
    @Bind(R.id.iv_two)
    ImageView iv_two;
    @Bind(R.id.iv_three)
    ImageView iv_three;


    /**
     * invite treats a non-null value as a group conversation and uses its target as the group ID.
     * When the value is null, invite skips the group rules.
     */
    private Conversation conversation;
    /**
     * Starts as the argument copy. The observer in init replaces it whenever a newer copy with the
     * same userId arrives.
     */
    private UserInfo userInfo;
    /**
     * Parsed from the JSON in userInfo.extra on each setUserInfo call. It supplies the signature
     * text.
     */
    private UserInfoExtra userInfoExtra;
    private UserViewModel userViewModel;
    private ContactViewModel contactViewModel;
    private GroupInfo groupInfo;
    private GroupViewModel groupViewModel;
    private Gson gson;
    /**
     * Set only when requestUser succeeds. Until then it stays null, and a long press copies
     * whatever value it holds at that moment.
     */
    private String zlid;
    private FriendsCirclePresenter presenter;
    /**
     * Filled only in init's friend branch, in the order one, two, three. The thumbnail callback
     * indexes it by position, so that order decides where each image goes.
     */
    private List<ImageView> imgs = new ArrayList<>();

    /**
     * Runs once the views are bound. Both ViewModels are scoped to this fragment. imgs must be
     * filled before requestUser, because the image callback reads imgs by index.
     */
    private void init() {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        presenter = new FriendsCirclePresenter();
        // Friends see the chat entry and the friend-circle row, and their ID and thumbnails are
        // fetched. Non-friends see the invite entry and bottom bar instead, and nothing is
        // fetched.
        if (contactViewModel.isFriend(userInfo.userId)) {
            ll_chatButton.setVisibility(View.VISIBLE);
            ll_voipChatButton.setVisibility(View.GONE);
            ll_inviteButton.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            imgs.add(iv_one);
            imgs.add(iv_two);
            imgs.add(iv_three);
            requestUser();
        } else {
            // Non-friends get no alias row, share item or friend circle, and requestUser is never
            // called for them, so zlid stays null.
            ll_chatButton.setVisibility(View.GONE);
            ll_voipChatButton.setVisibility(View.GONE);
            ll_inviteButton.setVisibility(View.VISIBLE);
            ll_alisa.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
            shareOptionItemView.setVisibility(View.GONE);
            ll_friendcircle.setVisibility(View.GONE);
        }
        // A long press on the top area copies zlid as plain text to the clipboard and shows a
        // short toast. Returning true consumes the press so no click follows.
        ll_top.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("dorsarixID", zlid);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "ID已复制", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // Shows the data that arrived with the arguments right away, before any refreshed copy
        // comes back.
        setUserInfo(userInfo);
        // The observer is registered before the refresh below so that the refreshed data reaches
        // it. It scans the delivered list and takes only the first entry whose userId matches.
        userViewModel.userInfoLiveData().observe(this, uInfos -> {
            for (UserInfo uInfo : uInfos) {
                if (userInfo.userId.equals(uInfo.userId)) {
                    userInfo = uInfo;
                    setUserInfo(userInfo);
                    break;
                }
            }
        });
        // The result is not used here. It arrives through the observer above and goes into
        // setUserInfo.
        userViewModel.getUserInfo(this.userInfo.userId, true);
    }

    /**
     * The keys conversation and userInfo must match the ones onCreate reads. Arguments let the
     * values survive the fragment being recreated.
     */
    public static UserInfoFragment newInstance(Conversation conversation, UserInfo userInfo) {
        UserInfoFragment userInfoFragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("conversation", conversation);
        args.putParcelable("userInfo", userInfo);
        userInfoFragment.setArguments(args);
        return userInfoFragment;
    }

    /**
     * Starts two independent requests, the account ID and the latest friend-circle images. Either
     * can finish first, or fail on its own.
     */
    private void requestUser() {
        Map<String, Object> params = new HashMap<>();
        params.put("uId", userInfo.userId);
        // Posts the user ID as uId. On success the ID line is shown with the returned account ID,
        // and zlid is stored for copying.
        OKHttpHelper.post("http://m.chat-service.example/api/user/selectAccountV110", params, new SimpleCallback<SelectAccountBean>() {
            @Override
            public void onUiSuccess(SelectAccountBean bean) {
                zlidTextView.setVisibility(View.VISIBLE);
                zlid = bean.getUserId();
                zlidTextView.setText("id：" + zlid);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // The failure path first checks that the fragment still has an activity that is
                // not finishing, since it goes on to show toasts and start activities.
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                zlidTextView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                // A 401 code logs the user out. The chat connection is closed, SplashActivity
                // starts as a fresh task with the back stack cleared, and the current activity
                // finishes.
                if (code == 401) {
                    ChatManager.Instance().disconnect(true, true);
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
        // Asks the friend-circle presenter for recent image URLs, keyed by user ID and mobile.
        presenter.requestLastImg(userInfo.userId, userInfo.mobile, new SimpleCallback<List<String>>() {
            @Override
            public void onUiSuccess(List<String> data) {
                // Loads at most the first three URLs, each into the image view at the same index.
                // With 5 URLs, indices 0 to 2 load and 3 and 4 are skipped. If Glide finds the
                // activity unusable, it returns at once and no further images load.
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (i < 3) {
                            final RequestOptions transform = new RequestOptions().placeholder(R.mipmap.bg_friendscircle_loading)
                                    .error(R.mipmap.bg_friendscircle_loading).transform(new CenterCrop());
                            if (!GlideUtils.isValidContextForGlide(getActivity())) {
                                return;
                            }
                            Glide.with(getContext()).load(data.get(i)).centerCrop().apply(transform).into(imgs.get(i));
                        }
                    }
                }
            }

            // Failure is ignored, and the thumbnails keep whatever the layout shows.
            @Override
            public void onUiFailure(int code, String msg) {

            }
        });
    }

    /**
     * Called once from init and again for each matching update, so each branch sets both
     * visibility and text. The one exception is the gender icon, which is hidden but never shown
     * again here.
     */
    private void setUserInfo(UserInfo userInfo) {
        GlideUtils.loadRoundAvatar(getContext(), R.mipmap.ic_portrait, userInfo.portrait, portraitImageView);
        // With no alias, the main line shows displayName and the nickname line is hidden. With an
        // alias, the main line takes the view model's display name and the nickname line shows
        // displayName.
        if (TextUtils.isEmpty(userInfo.friendAlias)) {
            nickyNameTextView.setVisibility(View.GONE);
            nameTextView.setText(userInfo.displayName);
        } else {
            nameTextView.setText(userViewModel.getUserDisplayName(userInfo));
            nickyNameTextView.setVisibility(View.VISIBLE);
            nickyNameTextView.setText("昵称：" + userInfo.displayName);
        }
        // 1 代表男
        if (userInfo.gender == 1) {
            iv_sex.setImageResource(R.mipmap.ic_man);
        } else if (userInfo.gender == 2) { // 2 代表女
            iv_sex.setImageResource(R.mipmap.ic_woman);
        } else {
            // Any gender value other than 1 or 2 hides the icon.
            iv_sex.setVisibility(View.GONE);
        }
        gson = new Gson();

        // Gson returns null for a null extra, which leads to the defaults below. A parse exception
        // is only printed, and userInfoExtra keeps whatever it held before.
        try {
            userInfoExtra = gson.fromJson(userInfo.extra, UserInfoExtra.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The default has an empty signature and a QR code number of 0, so signatureTextView gets
        // empty text instead of null.
        if (userInfoExtra == null) {
            userInfoExtra = new UserInfoExtra();
            userInfoExtra.setSignature("");
            userInfoExtra.setQrCodeNo(0);
        }

        signatureTextView.setText(userInfoExtra.getSignature());
        aliasOptionItemView.setRightText(userInfo.friendAlias);
    }

    /**
     * Opens a single user's friend circle, passing type friend and the current userInfo.
     */
    @OnClick(R.id.ll_friendcircle)
    void friendCircle() {
        Intent intent = new Intent(getActivity(), SoloFriendsCircleActivity.class);
        intent.putExtra("type", "friend");
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    @OnClick(R.id.chatButton)
    void chat() {
        Intent intent = new Intent(getActivity(), ConversationActivity.class);
        Conversation conversation = new Conversation(Conversation.ConversationType.Single, userInfo.userId, 0);
        intent.putExtra("conversation", conversation);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Passes only the portrait URL to the full-screen viewer.
     */
    @OnClick(R.id.portraitImageView)
    void portrait() {
        Intent intent = new Intent(getActivity(), PortraitImageViewActivity.class);
        intent.putExtra("portraitUrl", userInfo.portrait);
        startActivity(intent);
    }

    /**
     * With no network, a toast is shown and no call starts. Otherwise a call to this user starts
     * through WfcUIKit.
     */
    @OnClick(R.id.voipChatButton)
    void voipChat() {
        if (!NetUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.error_not_net_connect), Toast.LENGTH_SHORT).show();
            return;
        }
        WfcUIKit.onCall(getActivity(), userInfo.userId, true, false);
    }

    /**
     * In a group whose privateChat is 1, when both the current user and the target are Normal
     * members, adding is blocked with a toast and the method returns. For example, if either
     * member has another type, the invite screen still opens. Every path that opens the invite
     * screen also finishes the host activity.
     */
    @OnClick(R.id.inviteButton)
    void invite() {
        Intent intent;
        if (conversation == null) {
            intent = new Intent(getActivity(), InviteFriendActivity.class);
        } else {
            groupViewModel = ViewModelProviders.of(UserInfoFragment.this).get(GroupViewModel.class);
            groupInfo = groupViewModel.getGroupInfo(conversation.target, true);
            GroupMember mine = groupViewModel.getGroupMember(groupInfo.target, ChatManager.Instance().getUserId());
            GroupMember targeGroupMember = groupViewModel.getGroupMember(groupInfo.target, userInfo.userId);
            if (groupInfo.privateChat == 1 && (mine.type == GroupMember.GroupMemberType.Normal && targeGroupMember.type == GroupMember.GroupMemberType.Normal)) {
                Toast.makeText(getActivity(), "已禁止群内好友互加", Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(getActivity(), InviteFriendActivity.class);
        }
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Your own profile opens the change-name screen. Anyone else's opens the alias screen with
     * that user's ID.
     */
    @OnClick(R.id.aliasOptionItemView)
    void alias() {
        Intent intent;
        if (userViewModel.getUserId().equals(userInfo.userId)) {
            intent = new Intent(getActivity(), ChangeMyNameActivity.class);
        } else {
            intent = new Intent(getActivity(), SetAliasActivity.class);
            intent.putExtra("userId", userInfo.userId);
        }
        startActivity(intent);

    }

    /**
     * Reads the two values newInstance stored under the same keys. conversation may be null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        conversation = bundle.getParcelable("conversation");
        userInfo = bundle.getParcelable("userInfo");
    }

    /**
     * ButterKnife.bind must run before init, because init sets visibility and listeners on the
     * bound views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_info_fragment, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Opens the complaint screen with the user ID under mid and a fixed conversationType of 1.
     */
    @OnClick(R.id.tv_complaint)
    void complaint() {
        Intent intent = new Intent(getActivity(), ComplaintActivity.class);
        intent.putExtra("mid", userInfo.userId);
        intent.putExtra("conversationType", 1);
        startActivity(intent);
    }

    @OnClick(R.id.tv_black_list)
    void blacklist() {
        showItemDialog();
    }

    /**
     * Reuses a generic dialog layout. The title and the input field are hidden and only the
     * content text is shown. Clicks on the listed IDs come back to the listener, which branches on
     * the view ID.
     */
    private void showItemDialog() {
        int[] listenedItems = {R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure};
        ConsentRefuseDialog consentDialog = new ConsentRefuseDialog(getActivity(), R.layout.group_name_dialog,
                listenedItems, Gravity.CENTER);
        consentDialog.showItemView(R.id.tv_content);
        consentDialog.hideItemView(R.id.tv_title);
        consentDialog.hideItemView(R.id.et_name);
        consentDialog.setContentText("将联系人" + userInfo.displayName + "加入黑名单\n你将不再收到对方的消息");
        consentDialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog consentDialog, View view) {
                int id = view.getId();
                switch (id) {
                    case R.id.tv_cancel:
                        consentDialog.dismiss();
                        break;
                    // Closes the dialog first, then adds the user to the blacklist. On success it
                    // requests the blacklist again before showing the success toast. On failure it
                    // shows a failure toast.
                    case R.id.tv_sure:
                        consentDialog.dismiss();
                        ChatManager.Instance().setBlackList(userInfo.userId, true, new GeneralCallback() {
                            @Override
                            public void onSuccess() {
                                ChatManager.Instance().getBlackList(true, null);
                                Toast.makeText(getActivity(), "添加黑名单成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFail(int i) {
                                Toast.makeText(getActivity(), "添加黑名单失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
        consentDialog.show();
    }
}
