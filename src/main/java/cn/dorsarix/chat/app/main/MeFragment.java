/*
 * Shows the signed-in user's profile row and a menu of options, and opens the matching screen for
 * each option tapped. onCreateView inflates the layout, binds the annotated fields and click
 * handlers, then calls init. init reads the "config" preferences, starts observing user data
 * through UserViewModel, and sets the update badge and the wallet row from stored values; the
 * wallet row is hidden only when showPayment is "0". Both the one-off async lookup and the forever
 * observer feed updateUserInfo. The latest UserInfo is kept in a field so the profile and
 * friend-circle screens can receive it, and onDestroyView detaches the forever observer.
 */
package cn.dorsarix.chat.app.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.friendscircle.FriendsCircleActivity;
import cn.dorsarix.chat.kit.friendscircle.SoloFriendsCircleActivity;
import cn.dorsarix.chat.kit.setting.SettingActivity;
import cn.dorsarix.chat.kit.user.UserInfoActivity;
import cn.dorsarix.chat.kit.user.UserViewModel;
import cn.dorsarix.chat.kit.widget.ConsentRefuseDialog;
import cn.dorsarix.chat.redpacketui.ui.activity.QuestionActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPChangeActivity;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

public class MeFragment extends Fragment {
    @Bind(R.id.portraitImageView)
    ImageView portraitImageView;
    @Bind(R.id.nameTextView)
    TextView nameTextView;
    @Bind(R.id.accountTextView)
    TextView accountTextView;
    @Bind(R.id.iv_update)
    ImageView iv_update;
    @Bind(R.id.cl_me_info)
    ConstraintLayout cl_me_info;
    @Bind(R.id.walletOptionItemView)
    RelativeLayout walletOptionItemView;

    /**
     * Latest user record from either observer. It stays null until one of them delivers, so the
     * intents below may carry null.
     */
    private UserInfo userInfo;
    private UserViewModel userViewModel;
    /**
     * Request code for the profile screen; its result triggers the ID text refresh in
     * onActivityResult.
     */
    private final static int REQUEST_CODE_CHANGE_ZLID = 100;
    SharedPreferences sp;

    /**
     * Must run after ButterKnife.bind, since it touches the bound views. It also assigns sp, which
     * updateUserInfo and the click handlers read.
     */
    private void init() {
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        cl_me_info.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the stored ID, or an empty string when none is saved. Returning true
                // consumes the long press, so the normal click that opens the profile does not
                // also fire.
                String zlid = sp.getString("zlid", "");
                ClipboardManager copy = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setPrimaryClip(ClipData.newPlainText("ID", zlid));
                Toast.makeText(getActivity(), "ID已复制", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);

        userViewModel.getUserInfoAsync(userViewModel.getUserId(), true)
                .observe(this, userInfo1 -> {
                    userInfo = userInfo1;
                    if (userInfo != null) {
                        updateUserInfo(userInfo);
                    }
                });

        // observeForever is not tied to the fragment's lifecycle, so this observer keeps receiving
        // updates until onDestroyView removes it.
        userViewModel.userInfoLiveData()
                .observeForever(userInfoLiveDataObserver);
        //更新按钮
        PackageManager manager = getActivity().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = info.versionCode;
            // The badge shows only when a higher version code has been saved. A stored "12" with
            // installed 10 gives VISIBLE; a stored value equal or lower, or nothing stored, gives
            // GONE.
            if (!sp.getString("update_version_code", "").equals("") && versionCode < Integer.valueOf(sp.getString("update_version_code", "")))
                iv_update.setVisibility(View.VISIBLE);
            else
                iv_update.setVisibility(View.GONE);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the badge keeps the visibility set by the
            // layout.
            e.printStackTrace();
        }
        //钱包管理按钮
        if (sp.getString("showPayment", "").equals("0"))
            walletOptionItemView.setVisibility(View.GONE);
        else
            walletOptionItemView.setVisibility(View.VISIBLE);
    }

    /***客服ID提示弹出框**/
    private void showItemDialog(String kfid) {
        // Only the content line and the confirm button stay visible. Tapping the content copies
        // kfid and closes the dialog, and tapping confirm just closes it.
        ConsentRefuseDialog dialog = new ConsentRefuseDialog(getActivity(), R.layout.group_name_dialog, new int[]
                {R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure}, Gravity.CENTER);
        dialog.showItemView(R.id.tv_content);
        dialog.hideItemView(R.id.tv_title);
        dialog.hideItemView(R.id.et_name);
        dialog.hideItemView(R.id.tv_cancel);
        dialog.setContentText("请添加星河官方唯一客服，ID：" + kfid);
        dialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_sure:
                        dialog.dismiss();
                        break;
                    case R.id.tv_content:
                        ClipboardManager copy = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        copy.setPrimaryClip(ClipData.newPlainText("ID", kfid));
                        Toast.makeText(getActivity(), "ID已复制", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();

    }

    private Observer<List<UserInfo>> userInfoLiveDataObserver = new Observer<List<UserInfo>>() {
        @Override
        public void onChanged(@Nullable List<UserInfo> userInfos) {
            // While MainActivity.INQS is true, every change is ignored and the shown profile stays
            // as it was.
            if (MainActivity.INQS) {
                return;
            }
            // The emitted list is not read. Instead, the current user's record is fetched again by
            // id.
            userInfo = userViewModel.getUserInfo(ChatManager.Instance().getUserId(), true);
            if (userInfo != null) {
                updateUserInfo(userInfo);
            }
        }
    };

    private void updateUserInfo(UserInfo userInfo) {
        // The default portrait drawable is passed as the fallback for the avatar. The account line
        // formats the ID stored in sp, not a field of userInfo.
        GlideUtils.loadRoundAvatar(this.getContext(), R.mipmap.ic_portrait, userInfo.portrait, portraitImageView);
        nameTextView.setText(userInfo.displayName);
        accountTextView.setText(String.format(getString(R.string.my_chat_account), sp.getString("zlid", "")));
    }

    @OnClick(R.id.friendCircleOptionItemView)
    void friendCircle() {
        Intent intent = new Intent(getActivity(), FriendsCircleActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    @OnClick(R.id.myFriendCircleOptionItemView)
    void myFriendCircle() {
        Intent intent = new Intent(getActivity(), SoloFriendsCircleActivity.class);//判断类型,显示自己的朋友圈还是其他人的朋友圈
        intent.putExtra("type", "oneself");
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    @OnClick(R.id.settintOptionItemView)
    void setting() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes regardless of resultCode, reading the ID back from preferences so that a
        // change made in the profile screen shows here.
        if (requestCode == REQUEST_CODE_CHANGE_ZLID) {
            accountTextView.setText("ID：" + sp.getString("zlid", ""));
        }
    }

    @OnClick(R.id.cl_me_info)
    void showMyInfo() {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivityForResult(intent, REQUEST_CODE_CHANGE_ZLID);

    }

    @OnClick(R.id.questionOptionItemView)
    void questions() {
        Intent intent = new Intent(getActivity(), QuestionActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.scanOptionItemView)
    public void scan() {
        // Does nothing when hosted by any other activity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).startScan();
        }
    }

    @OnClick(R.id.walletOptionItemView)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), RPChangeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_service)
    void suggest() {
        Intent intent = new Intent(getActivity(), QuestionActivity.class);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.main_fragment_me, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with observeForever in init. Without this, the observer would keep updating views
        // of a destroyed layout.
        userViewModel.userInfoLiveData().removeObserver(userInfoLiveDataObserver);
    }
}
