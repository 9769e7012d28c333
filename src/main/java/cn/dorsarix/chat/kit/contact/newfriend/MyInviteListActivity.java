package cn.dorsarix.chat.kit.contact.newfriend;

import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.group.GroupInviteSureBean;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.GroupStatusResult;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The group invitations and join applications addressed to me, from the group server; accepting
 * or refusing one sends its new state back and reloads the list.
 */
public class MyInviteListActivity extends WfcBaseActivity {
    private static final String INVITATION_URL = "http://group-api.example/api/group/groupInvitation/";
    private MyInviteListAdapter adapter;
    private List<GroupInviteSureBean.InviteStatus> invites = new ArrayList<>();

    @Override
    protected int contentLayout() {
        return R.layout.activity_my_invite_list;
    }

    @Override
    protected void afterViews() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("群邀请");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyInviteListAdapter(this, invites, new MyInviteListAdapter.callBack() {
            @Override
            public void onPortraitsClick(int pos) {
            }

            @Override
            public void rightClick(int state, int pos) {
                updateInvitation(invites.get(pos).getId(), state);
            }
        });
        recyclerView.setAdapter(adapter);
        loadInvitations();
    }

    private Map<String, Object> params() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", ChatManager.Instance().getUserId());
        map.put("tokenId", ChatManager.Instance().getToken());
        map.put("memberId", ChatManager.Instance().getUserId());
        map.put("cid", ChatManager.Instance().getClientId());
        return map;
    }

    private void loadInvitations() {
        OKHttpHelper.postGroup(INVITATION_URL + "getInvitationList", params(), new SimpleCallback<List<GroupInviteSureBean.InviteStatus>>() {
            @Override
            public void onUiSuccess(List<GroupInviteSureBean.InviteStatus> list) {
                adapter.setData(list);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(MyInviteListActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateInvitation(long id, int state) {
        Map<String, Object> map = params();
        map.put("id", id);
        map.put("state", state);
        showLoading();
        OKHttpHelper.postGroup(INVITATION_URL + "updateInvitation", map, new SimpleCallback<GroupStatusResult>() {
            @Override
            public void onUiSuccess(GroupStatusResult result) {
                hideLoading();
                loadInvitations();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(MyInviteListActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
