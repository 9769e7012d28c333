/*
 * Shows the signed-in user's profile and sends each row to the screen or dialog that changes it.
 * Shown are portrait, nickname, mobile, signature, gender, and an account ID kept in the "config"
 * preferences. newInstance stores the conversation and user in the arguments; onCreate reads them
 * back; onCreateView binds the views and then init fills them and refills them on every user-info
 * change. Gender goes through UserViewModel.modifyMyInfo. A portrait is picked, compressed,
 * uploaded through the view model, and the returned URL is posted to the user update endpoint. ID
 * edits open ChangeZlidActivity, whose preference writes are re-read in onActivityResult.
 * setUserInfo sets the shared fields sp and userInfoExtra, which later handlers rely on.
 */
package cn.dorsarix.chat.kit.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.common.OperateResult;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.kit.qrcode.QRCodeActivity;
import cn.dorsarix.chat.kit.third.utils.ImageUtils;
import cn.dorsarix.chat.kit.widget.ConsentRefuseDialog;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.model.UserInfoExtra;
import cn.wildfirechat.remote.ChatManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MyInfoFragment extends Fragment {
    /**
     * Both request codes are told apart in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    private static final int REQUEST_CODE_CHANGE_ZLID = 200;
    @Bind(R.id.portraitImageView)
    ImageView portraitImageView;
    @Bind(R.id.nickyName)
    TextView nickyNameTextView;
    @Bind(R.id.mobileTextView)
    TextView mobileTextView;
    @Bind(R.id.signatureTextView)
    TextView signatureTextView;
    @Bind(R.id.sexTextView)
    TextView sexTextView;

    @Bind(R.id.zlidTextView)
    TextView zlidTextView;
    @Bind(R.id.rl_change_nickname)
    RelativeLayout rl_change_nickname;
    @Bind(R.id.rl_change_signature)
    RelativeLayout rl_change_signature;
    @Bind(R.id.rl_change_sex)
    RelativeLayout rl_change_sex;
    @Bind(R.id.rl_portrait)
    RelativeLayout rl_portrait;
    private UserViewModel userViewModel;
    private UserInfo userInfo;
    private UserInfoExtra userInfoExtra;
    private Conversation conversation;
    private Gson gson;
    /**
     * Mirrors the "updataUserId" preference; once true, changeZlid shows a toast instead of
     * opening the editor.
     */
    private boolean isUpdataUserId;
    /**
     * Assigned on every setUserInfo call, which init makes before any result can arrive, so
     * onActivityResult can read it.
     */
    private SharedPreferences sp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments must come from newInstance; without them getArguments returns null and this
        // call throws.
        conversation = arguments.getParcelable("conversation");
        userInfo = arguments.getParcelable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_my_info, container, false);
        // Views are bound before init because setUserInfo writes into them at once.
        ButterKnife.bind(this, view);
        init();

        return view;
    }

    private void init() {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        setUserInfo(userInfo);
        // Observes with the fragment's view as lifecycle owner, so updates stop when this
        // fragment's view is gone. On each change the user is re-read by the id already held,
        // forcing a refresh.
        userViewModel.userInfoLiveData().observe(getViewLifecycleOwner(), userInfos -> {
            Log.e("tag", " userViewModel.userInfoLiveData().observe(getActivity(), userInfos -> {");
            userInfo = userViewModel.getUserInfo(userInfo.userId, true);
            setUserInfo(userInfo);
        });
    }

    public static MyInfoFragment newInstance(Conversation conversation, UserInfo userInfo) {
        MyInfoFragment fragment = new MyInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("conversation", conversation);
        bundle.putParcelable("userInfo", userInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setUserInfo(UserInfo userInfo) {
        // The ID text and the lock flag are re-read on every refresh; an ID never set shows as an
        // empty string.
        sp = getActivity().getSharedPreferences("config", Activity.MODE_PRIVATE);
        GlideUtils.loadRoundAvatar(getContext(), R.mipmap.ic_portrait, userInfo.portrait, portraitImageView);
        zlidTextView.setText(sp.getString("zlid", ""));
        isUpdataUserId = sp.getBoolean("updataUserId", false);
        nickyNameTextView.setText(userViewModel.getUserDisplayName(userInfo));
        mobileTextView.setText(userInfo.mobile);

        gson = new Gson();
        // A null extra makes Gson return null. A malformed one is only logged and leaves
        // userInfoExtra as it was. Only when the field is still null is a default built, with an
        // empty signature and QR code number 0.
        try {
            userInfoExtra = gson.fromJson(userInfo.extra, UserInfoExtra.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userInfoExtra == null) {
            userInfoExtra = new UserInfoExtra();
            userInfoExtra.setSignature("");
            userInfoExtra.setQrCodeNo(0);

        }

        // Long signatures are cut to 10 characters plus "...", so a 12-character signature shows
        // its first 10 followed by "...".
        if (userInfoExtra.getSignature().length() > 10) {
            signatureTextView.setText(userInfoExtra.getSignature().substring(0, 10) + "...");
        } else {
            signatureTextView.setText(userInfoExtra.getSignature());
        }

        Log.e("tag", "userInfo.gender :" + userInfo.gender);
        int sex = userInfo.gender;
        // Gender 1 shows the male label and 2 the female one; any other value, 0 included, shows
        // "other".
        if (sex == 1) {
            sexTextView.setText("男");
        } else if (sex == 2) {
            sexTextView.setText("女");
        } else {
            sexTextView.setText("其他");
        }

    }

    @OnClick(R.id.portraitImageView)
    void portrait() {
        Intent intent = new Intent(getActivity(), PortraitImageViewActivity.class);
        intent.putExtra("portraitUrl", userInfo.portrait);
        startActivity(intent);
    }

    @OnClick(R.id.rl_portrait)
    void changePortrait() {
        // The chosen image returns to onActivityResult under REQUEST_CODE_PICK_IMAGE.
        ImagePicker.picker().pick(this, REQUEST_CODE_PICK_IMAGE);
    }

    @OnClick(R.id.rl_change_nickname)
    void changeNickName() {
        Intent intent = new Intent(getActivity(), ChangeMyNameActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_change_signature)
    void changeNickSignature() {
        Intent intent = new Intent(getActivity(), ChangeSignatureActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_zlid)
    void changeZlid() {

        // Uses the cached flag, refreshed by setUserInfo and after the editor returns.
        if (isUpdataUserId) {
            Toast.makeText(getActivity(), "被窝ID只能更改一次", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), ChangeZlidActivity.class);
            // Started for a result so that onActivityResult re-reads the new ID and the lock flag
            // on return.
            startActivityForResult(intent, REQUEST_CODE_CHANGE_ZLID);
        }
    }


    @OnClick(R.id.rl_change_sex)
    void changeNickSex() {
        showsexbtn();
    }

    private void showsexbtn() {
        // The four ids are the dialog's clickable views; only ll_man and ll_woman are acted on
        // below.
        ConsentRefuseDialog consentRefuseDialog = new ConsentRefuseDialog(getActivity(), R.layout.dialog_set_sex_layout, new int[]{R.id.iv_top, R.id.iv_down, R.id.ll_man, R.id.ll_woman}, Gravity.CENTER);
        // For gender 1 the down image is marked selected and the up image unselected; other
        // genders keep the layout's images.
        if (userInfo.gender == 1) {
            consentRefuseDialog.setDowmBackground(R.mipmap.ic_select);
            consentRefuseDialog.setUpBackground(R.mipmap.ic_unselect);
        }
        consentRefuseDialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                // Clicks on iv_top or iv_down fall through without dismissing the dialog or
                // changing anything.
                switch (view.getId()) {
                    case R.id.ll_man:
                        dialog.dismiss();
                        changeSex(1);
                        break;
                    case R.id.ll_woman:
                        dialog.dismiss();
                        changeSex(2);
                        break;
                }
            }
        });
        consentRefuseDialog.show();
    }

    private void changeSex(int sex) {
        //2 女 1 : 男
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).content("请稍后...")
            .progress(true, 100)
            .cancelable(false)
            .build();
        // The modal progress dialog cannot be cancelled; the result observer dismisses it on
        // success and on failure alike.
        dialog.show();
        // The gender is sent as the string "1" or "2".
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(ModifyMyInfoType.Modify_Gender, sex + "");
        userViewModel.modifyMyInfo(Collections.singletonList(entry)).observe(getActivity(), new Observer<OperateResult<Boolean>>() {
            @Override
            public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                // On success only the label is updated; userInfo keeps its old gender until the
                // next user-info refresh.
                if (booleanOperateResult.isSuccess()) {
                    Toast.makeText(getActivity(), "修改性别成功", Toast.LENGTH_SHORT).show();
                    if (sex == 1) {
                        sexTextView.setText("男");
                    } else if (sex == 2) {
                        sexTextView.setText("女");
                    }
                } else {
                    Toast.makeText(getActivity(), "修改性别失败", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.qrCodeOptionItemView)
    void showMyQRCode() {
        // The QR payload uses the current user's id and the QR number from userInfoExtra. For id
        // "u1" and number 0 it reads "type:user,id:u1,qrCodeNo:0,userId:-1".
        UserInfo userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        String qrCode = "type:user,id:" + userInfo.userId + ",qrCodeNo:" + userInfoExtra.getQrCodeNo() + ",userId:-1";
        Intent intent = QRCodeActivity.buildQRCodeIntent(getActivity(), "", "我的二维码", userInfo, null, qrCode, false);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {//返回数据
            // Only the first picked image is used, and it is compressed before upload.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

            File file = ImageUtils.compressImage(images.get(0).path);
            // The upload's result carries the stored image address, which update then posts to the
            // account server.
            userViewModel.updateUserPortrait(file.getAbsolutePath()).observe(this, operateResult -> {
                if (operateResult.isSuccess()) {
                    update(operateResult.getResult());//更新到服务器上
                } else {
                    Toast.makeText(getActivity(), "更新头像失败: " + operateResult.getErrorCode(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Handled whatever the result code, since ChangeZlidActivity sets none; the preferences
        // are the only channel back.
        if (requestCode == REQUEST_CODE_CHANGE_ZLID) {
            zlidTextView.setText(sp.getString("zlid", ""));
            isUpdataUserId = sp.getBoolean("updataUserId", false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void update(String headImg) {
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).content("请稍后...")
            .progress(true, 100)
            .cancelable(false)
            .build();
        dialog.show();
        Map<String, Object> map = new HashMap<>();
        // Same endpoint and numeric "id" as the ID change, with "headImg" in place of "userId".
        map.put("id", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        map.put("headImg", headImg);
        OKHttpHelper.post("https://m.chat-server.example/api/user/update", map, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "更新头像成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "更新头像失败", Toast.LENGTH_SHORT).show();
                // A 401 disconnects the chat session, restarts at SplashActivity in a cleared task
                // and finishes the host activity.
                if (code == 401) {
                    ChatManager.Instance().disconnect(true, true);
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
    }
}
