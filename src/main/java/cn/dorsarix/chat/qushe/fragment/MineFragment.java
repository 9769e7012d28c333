/*
 * Shows the signed-in user's profile page. On creation and on every resume it reads the stored
 * token and user id, asks QSPresenter for the profile, and fills the name, portrait, like counts
 * and check markers from the reply. The same reply caches the portrait URL, phone and nickname in
 * fields that the click handlers read later, so those handlers see null values before a successful
 * load. The other handlers open further screens or a share dialog. ButterKnife.bind fills the view
 * fields in onCreateView before any loading starts.
 */
package cn.dorsarix.chat.qushe.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.friendscircle.SoloFriendsCircleActivity;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.widget.ShareDialog;
import cn.dorsarix.chat.qushe.presenter.QSMyResult;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.qushe.ui.activity.AuthenticationCenterActivity;
import cn.dorsarix.chat.qushe.ui.activity.MineInformationActivity;
import cn.dorsarix.chat.qushe.ui.activity.SetActivity;
import cn.dorsarix.chat.qushe.ui.activity.WhoLoveMeActivity;
import cn.dorsarix.chat.qushe.ui.activity.verified.QSRPChangeActivity;
import cn.dorsarix.chat.qushe.widget.ShowUrlPhotoDialog;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.UserInfo;

// 我的 fragment
public class MineFragment extends Fragment {
    private static final int SUCCESS = 1;
    private static final int FALL = 2;
    /**
     * Set only by a successful profile load and null until then; showHeadPhoto treats null as "no
     * picture".
     */
    private String headPhotoUrl;
    private String phoneNumber;
    private String nickName;
    /**
     * Read from preferences; it is 0 when no id has been stored.
     */
    private int userId;
    private String tokenId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qs_fragment_mine, container, false);
        // Binding must come before init, because the load callback writes into the bound views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        loadData();
    }

    private void loadData() {
        // Token and id come from the private "qs_config" preferences. Missing keys give an empty
        // token and id 0, and the request is still sent with them.
        SharedPreferences preferences = getActivity().getSharedPreferences("qs_config", Context.MODE_PRIVATE);
        tokenId = preferences.getString("tokenId", "");
        userId = preferences.getInt("userId", 0);
        QSPresenter presenter = new QSPresenter();
        presenter.QSMine(tokenId, new SimpleCallback<QSMyResult>() {
            @Override
            public void onUiSuccess(QSMyResult qsMyResult) {
                tv_nickname.setText(qsMyResult.getNickName());
                headPhotoUrl = qsMyResult.getPortrait();
                phoneNumber = qsMyResult.getPhone();
                nickName = qsMyResult.getNickName();
                // When isCheckExist is true, the checking label and the overlay image above the
                // head photo are shown. Otherwise both are removed from the layout with GONE.
                if (qsMyResult.isCheckExist()) {
                    tv_checking.setVisibility(View.VISIBLE);
                    iv_mine_head_photo_bg.setVisibility(View.VISIBLE);
                } else {
                    tv_checking.setVisibility(View.GONE);
                    iv_mine_head_photo_bg.setVisibility(View.GONE);
                }
                GlideUtils.loadRotundityAvatar(getContext(), R.mipmap.ic_portrait, qsMyResult.getPortrait(), iv_mine_head_photo);
                // Concatenating with an empty string turns the count into text for setText.
                tv_like_num.setText(qsMyResult.getLikeNum() + "");
                // A count of 0 hides the badge with INVISIBLE, which keeps its space in the
                // layout. Any other value shows it; for example, 3 displays "3".
                if (qsMyResult.getNewLikeNum() == 0) {
                    tv_new_like_num.setVisibility(View.INVISIBLE);
                } else {
                    tv_new_like_num.setVisibility(View.VISIBLE);
                    tv_new_like_num.setText("" + qsMyResult.getNewLikeNum());
                }
            }

            @Override
            public void onUiFailure(int code, String desc) {
            }
        });
    }

    @OnClick(R.id.iv_mine_head_photo)
    // 查看头像
    void showHeadPhoto() {
        // A URL that is null (not yet loaded) or empty shows a toast instead of opening the
        // preview.
        if (headPhotoUrl != null && !headPhotoUrl.equals("")) {
            ShowUrlPhotoDialog showUrlPhotoDialog = new ShowUrlPhotoDialog(getContext(), headPhotoUrl);
            // Both a long press and a short press close the preview.
            showUrlPhotoDialog.setOnClickListener(new ShowUrlPhotoDialog.OnClickListener() {
                @Override
                public void onLongClick() {
                    showUrlPhotoDialog.dismiss();
                }

                @Override
                public void onShortClick() {
                    showUrlPhotoDialog.dismiss();
                }
            });
            showUrlPhotoDialog.show();
        } else {
            Toast.makeText(getContext(), "暂无图片！", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.ll_my_friend_circle)
    // 我的朋友圈
    void toMyFriendCircle() {
        // The friends-circle screen receives a UserInfo built from the cached profile values, with
        // the numeric id turned into text (1024 becomes "1024"). Before a load, phone and name are
        // null and the id is "0".
        UserInfo userInfo = new UserInfo();
        userInfo.setMobile(phoneNumber);
        userInfo.setDisplayName(nickName);
        userInfo.setUserId(userId + "");
        Intent intent3 = new Intent(getActivity(), SoloFriendsCircleActivity.class);
        intent3.putExtra("type", "oneself");
        intent3.putExtra("tokenId", tokenId);
        intent3.putExtra("userInfo", userInfo);
        startActivity(intent3);
    }

    @OnClick(R.id.ll_who_love_me)
    // 谁喜欢我
    void toWhoLoveMe() {
        startActivity(new Intent(getContext(), WhoLoveMeActivity.class));
    }

    @OnClick(R.id.ll_student_authenticate)
    // 认证中心
    void toAuthenticate() {
        startActivity(new Intent(getActivity(), AuthenticationCenterActivity.class));
    }

    /**
     * Two views, the row and its icon, share this handler.
     */
    @OnClick({R.id.rl_to_person_information, R.id.iv_to_person_information})
    // 进入个人信息界面
    void toPersonInformaition() {
        startActivity(new Intent(getActivity(), MineInformationActivity.class));
    }

    @OnClick(R.id.ll_share)
    // 分享
    void toShare() {
        // The share type and the fixed title, text and URLs are all set before show is called; the
        // share site is explicitly null.
        ShareDialog shareDialog = new ShareDialog(getContext(), true);
        shareDialog.setShareType(4);
        shareDialog.setShareTitle("我正在使用被窝，快来加我");
        shareDialog.setShareTitleUrl("http://share-site.example/");
        shareDialog.setShareText("打造安全、轻松的聊天交友软件");
        shareDialog.setShareSite(null);
        shareDialog.setUrl("http://share-site.example/");
        shareDialog.show();

    }

    @OnClick(R.id.ll_set)
    // 设置
    void toSet() {
        startActivity(new Intent(getContext(), SetActivity.class));
    }

    @OnClick(R.id.ll_my_money)
    // 我的钱包
    void toMyMoney() {
        startActivity(new Intent(getActivity(), QSRPChangeActivity.class));
    }

    /**
     * Only defers to the superclass; no cleanup of its own happens here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are not handled here; the launched screens are started with startActivity, not
        // for a result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Filled by the view binder during ButterKnife.bind and nulled by its unbind; the profile
     * callback writes into these views.
     */
    @Bind(R.id.iv_mine_head_photo)
    ImageView iv_mine_head_photo;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.tv_like_num)
    TextView tv_like_num;
    @Bind(R.id.tv_new_like_num)
    TextView tv_new_like_num;
    @Bind(R.id.ll_who_love_me)
    LinearLayout ll_who_love_me;
    @Bind(R.id.ll_my_friend_circle)
    LinearLayout ll_my_friend_circle;
    @Bind(R.id.tv_checking)
    TextView tv_checking;
    @Bind(R.id.tv_share)
    TextView tv_share;
    @Bind(R.id.iv_mine_head_photo_bg)
    ImageView iv_mine_head_photo_bg;

    @Override
    public void onResume() {
        super.onResume();
        // Calling init here reloads the profile every time the fragment returns to the foreground,
        // so edits made on the information or settings screens appear. On first display, both
        // onCreateView and onResume send a request.
        init();
    }
}
