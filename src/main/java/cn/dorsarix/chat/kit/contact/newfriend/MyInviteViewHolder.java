/*
 * A list row for a friend request that shows the requester's name, reason, status and avatar, and
 * can accept the request. The constructor binds the views and fetches the user and contact view
 * models scoped to the hosting activity. onBind must run before accept or onClick, because both
 * read the request and user info it stores. accept shows a blocking progress dialog, asks the
 * contact view model to accept, and on success reloads requests from the server. It sets the local
 * status to 1 only if the target still appears in the reloaded list.
 */
package cn.dorsarix.chat.kit.contact.newfriend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.contact.ContactViewModel;
import cn.dorsarix.chat.kit.user.UserInfoActivity;
import cn.dorsarix.chat.kit.user.UserViewModel;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

public class MyInviteViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.portraitImageView)
    ImageView portraitImageView;
    @Bind(R.id.nameTextView)
    TextView nameTextView;
    @Bind(R.id.introTextView)
    TextView introTextView;
    @Bind(R.id.acceptButton)
    Button acceptButton;
    @Bind(R.id.acceptStatusTextView)
    TextView acceptStatusTextView;

    private MyInviteListAdapter adapter;
    private FriendRequest friendRequest;
    private UserInfo userInfo;
    private UserViewModel userViewModel;
    private ContactViewModel contactViewModel;
    private Context mContext;

    public MyInviteViewHolder(Context mContext,MyInviteListAdapter adapter, View itemView) {
        super(itemView);
        this.mContext=mContext;
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        // The context must be a FragmentActivity or this cast throws. Scoping to the activity
        // means every holder in that activity shares the same view model instances.
        userViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(UserViewModel.class);
        contactViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(ContactViewModel.class);
    }

    @OnClick(R.id.acceptButton)
    void accept() {
        // Not cancelable, so the user cannot leave it while the request runs. Each callback path
        // below dismisses it.
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .content("处理中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        dialog.show();
        contactViewModel.acceptFriendRequest(friendRequest.target, new GeneralCallback() {
            @Override
            public void onSuccess() {
                // Only the stored request's status changes here. The row's views show status 1
                // after the next onBind.
                ChatManager.Instance().loadFriendRequestFromRemote();
                List<FriendRequest> requests = ChatManager.Instance().getFriendRequest(true);

                boolean found = false;
                for (FriendRequest request : requests) {
                    if (request.target.equals(friendRequest.target)) {
                        dialog.dismiss();
                        found = true;
                        friendRequest.status = 1;
                        break;
                    }
                }
                // The accept call itself succeeded, but a missing target in the reloaded list is
                // reported with the same failure toast as onFail.
                if (!found) {
                    dialog.dismiss();
                    Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int errorCode) {
                dialog.dismiss();
                Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public void onBind(FriendRequest friendRequest) {
        this.friendRequest = friendRequest;
        // May return null. The name, avatar and click paths all allow for that.
        userInfo = userViewModel.getUserInfo(friendRequest.target, false);
        if (userInfo == null || TextUtils.isEmpty(userInfo.displayName)) {
            // Without a usable display name, the raw target id is shown in angle brackets, for
            // example "<u123>".
            nameTextView.setText("<" + friendRequest.target + ">");
        } else {
            nameTextView.setText(userInfo.displayName);
        }

        // With an empty reason, the intro view keeps whatever text it had before, which on a
        // recycled row is the earlier request's reason.
        if(!TextUtils.isEmpty(friendRequest.reason)){
            introTextView.setText(friendRequest.reason);
        }

        // Status 0 shows the accept button, 1 shows the accepted label, and any other value shows
        // the refused label text.
        switch (friendRequest.status) {
            case 0:
                acceptButton.setVisibility(View.VISIBLE);
                acceptStatusTextView.setVisibility(View.GONE);
                break;
            case 1:
                acceptButton.setVisibility(View.GONE);
                acceptStatusTextView.setText("已同意");
                acceptStatusTextView.setVisibility(View.VISIBLE);
                break;
            default:
                acceptButton.setVisibility(View.GONE);
                acceptStatusTextView.setText("已拒绝");
                break;
        }

        if(userInfo != null) {
            GlideUtils.loadRoundAvatar(mContext, R.mipmap.ic_portrait, userInfo.portrait, portraitImageView);
        }
    }


    /**
     * Opens the profile for the user loaded in onBind. If that lookup returned null, the extra
     * holds null.
     */
    public void onClick(View view) {
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        intent.putExtra("userInfo", userInfo);
        mContext.startActivity(intent);
    }
}
