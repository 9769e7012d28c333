/*
 * Shows the user's contacts beneath three header rows and above a contact-count footer, all drawn
 * by userListAdapter from BaseContactFragment. The header rows are friend requests, phone contacts
 * and my invitations. Contacts and the unread friend-request count arrive through contactViewModel
 * LiveData observers registered in afterViews. The invitation count comes from an HTTP call in
 * getMyInviteList. Header taps open activities by position, and the phone-contact row first asks
 * for READ_CONTACTS, continuing in onRequestPermissionsResult once the user answers. Contacts and
 * the invitation count are refreshed when the fragment becomes visible and on resume.
 */
package cn.dorsarix.chat.kit.contact;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.dorsarix.chat.app.main.MainActivity;
import cn.dorsarix.chat.kit.channel.ChannelListActivity;
import cn.dorsarix.chat.kit.contact.model.AddressListValue;
import cn.dorsarix.chat.kit.contact.model.ContactCountFooterValue;
import cn.dorsarix.chat.kit.contact.model.FriendRequestValue;
import cn.dorsarix.chat.kit.contact.model.MyInViteValue;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;
import cn.dorsarix.chat.kit.contact.newfriend.FriendRequestListActivity;
import cn.dorsarix.chat.kit.contact.newfriend.MyInviteListActivity;
import cn.dorsarix.chat.kit.contact.viewholder.footer.ContactCountViewHolder;
import cn.dorsarix.chat.kit.contact.viewholder.header.AddressListViewHolder;
import cn.dorsarix.chat.kit.contact.viewholder.header.FriendRequestViewHolder;
import cn.dorsarix.chat.kit.contact.viewholder.header.MyInviteHeaderViewHolder;
import cn.dorsarix.chat.kit.group.GroupListActivity;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.user.UserInfoActivity;
import cn.dorsarix.chat.kit.widget.QuickIndexBar;
import cn.dorsarix.chat.kit.widget.ShareDialog;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

public class ContactFragment extends BaseContactFragment implements QuickIndexBar.OnLetterUpdateListener {

    /**
     * Ties the READ_CONTACTS request to its answer: onRequestPermissionsResult acts only on
     * results carrying this code.
     */
    private final int REQUEST_CODE = 100;

    @Override
    protected void afterViews(View view) {
        super.afterViews(view);
        // Each emitted contact list first calls showContent and then replaces the adapter's
        // contacts wholesale.
        contactViewModel.contactListLiveData().observe(this, contacts -> {
            showContent();
            userListAdapter.setContacts(contacts);
        });

        // Header 0 is the friend-request row added first in initHeaderViewHolders, so every new
        // unread count replaces that row's value.
        contactViewModel.friendRequestUpdatedLiveData()
            .observe(getViewLifecycleOwner(), count -> userListAdapter.updateHeader(0, new FriendRequestValue(count)));

    }

    /**
     * Posts the current user's id, token and client id, and the success callback writes the
     * returned invitation count into header 2. A failure is ignored, so the row keeps its last
     * value, which is 0 until a call succeeds.
     */
    public void getMyInviteList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", ChatManager.Instance().getUserId());
        map.put("tokenId", ChatManager.Instance().getToken());
        map.put("memberId", ChatManager.Instance().getUserId());
        // If getClientId throws, the request still goes out with cid set to an empty string.
        try {
            map.put("cid", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            map.put("cid", "");
        }
        OKHttpHelper.postGroup("http://group-api.example/api/group/groupInvitation/getInvitationSize", map, new SimpleCallback<Integer>() {
            @Override
            public void onUiSuccess(Integer invitationCount) {
                userListAdapter.updateHeader(2, new MyInViteValue(invitationCount));
            }

            @Override
            public void onUiFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void initFooterViewHolders() {
        addFooterViewHolder(ContactCountViewHolder.class, new ContactCountFooterValue());
    }

    @Override
    public void initHeaderViewHolders() {
        // The order of these calls fixes the header positions that updateHeader and onHeaderClick
        // depend on: 0 is friend requests, 1 is the address list, 2 is invitations. The
        // friend-request row starts with the stored unread count, and the invitation row shows 0
        // until getMyInviteList returns.
        addHeaderViewHolder(FriendRequestViewHolder.class, new FriendRequestValue(contactViewModel.getUnreadFriendRequestCount()));
        addHeaderViewHolder(AddressListViewHolder.class, new AddressListValue());
        addHeaderViewHolder(MyInviteHeaderViewHolder.class, new MyInViteValue(0));
    }

    @Override
    public void onContactClick(UIUserInfo userInfo) {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("userInfo", userInfo.getUserInfo());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHeaderClick(int position) {
        switch (position) {
            case 0:
                ((MainActivity) getActivity()).hideUnreadFriendRequestBadgeView();
                showFriendRequest();
                break;
            case 1:
                // From API 23, READ_CONTACTS must be granted at runtime, so a missing grant
                // triggers a request and the flow continues in onRequestPermissionsResult. Below
                // 23 the list opens directly.
                if (Build.VERSION.SDK_INT >= 23 &&
                    (getActivity().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE);
                } else {
                    showPhoneContactList();
                }
                break;
            case 2:
                showMyInvite();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHeaderViewClick(int position) {
        // Position 0 opens friend requests and position 1 opens the group list; any other position
        // does nothing.
        if (position == 0) {
            showFriendRequest();
        } else if (position == 1) {
            showGroupList();
        }
    }


    private void showPhoneContactList() {
        Intent intent = new Intent(getActivity(), PhoneContactActivity.class);
        startActivity(intent);
    }

    private void showGroupList() {
        Intent intent = new Intent(getActivity(), GroupListActivity.class);
        startActivity(intent);
    }

    private void showFriendRequest() {
        // The header count is reset to 0 and the unread status cleared before the list opens, so
        // the old count does not reappear when the user returns.
        FriendRequestValue headerValue = new FriendRequestValue(0);
        userListAdapter.updateHeader(0, headerValue);
        contactViewModel.clearUnreadFriendRequestStatus();
        Intent intent = new Intent(getActivity(), FriendRequestListActivity.class);
        startActivity(intent);
    }

    private void showChannelList() {
        Intent intent = new Intent(getActivity(), ChannelListActivity.class);
        startActivity(intent);
    }

    private void showMyInvite() {
        Intent intent = new Intent(getActivity(), MyInviteListActivity.class);
        startActivity(intent);
    }

    private void showShare() {
        ShareDialog shareDialog = new ShareDialog(getActivity(), true);
        shareDialog.setShareType(4);
        shareDialog.setShareTitle("我正在使用被窝，快来加我");
        shareDialog.setShareTitleUrl("http://app-download.example/");
        shareDialog.setShareText("打造安全、轻松的聊天交友软件");
        shareDialog.setShareSite(null);
        shareDialog.setUrl("http://app-download.example/");
        shareDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // An empty grantResults array, as when the request is cancelled, is treated as a
            // denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhoneContactList();
            } else {
                Toast.makeText(getActivity(), "需要打开权限才能匹配通讯录", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before afterViews has built the adapter, so the null
        // check skips refreshes until the views exist.
        if (userListAdapter != null && isVisibleToUser) {
            contactViewModel.reloadContact();
            getMyInviteList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The contact reload runs on every resume, but the invitation count is fetched only when
        // this page is the one the user sees.
        contactViewModel.reloadContactOnce();
        if (getUserVisibleHint()) {
            getMyInviteList();
        }
    }
}
