/*
 * Lists the current user's friends from the chat manager and reloads them on every resume.
 * loadData shows or hides the empty-state text, binds an adapter that shows each friend's round
 * avatar and display name, and opens FriendInformationActivity for a tapped row. onCreateView must
 * find both views first, because loadData uses them directly.
 */
package cn.dorsarix.chat.qushe.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.ChatManagerHolder;
import cn.dorsarix.chat.qushe.ui.activity.FriendInformationActivity;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;

/**
 * The matches: a mutual like makes two users friends, so these are the user's friends. A tap opens
 * the match's profile with the QS token.
 */
public class QSContactFragment extends Fragment {
    private ListView lv_contacts;
    private TextView tv_not_data;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qs_fragment_contact, container, false);
        lv_contacts = (ListView) view.findViewById(R.id.lv_contacts);
        tv_not_data = (TextView) view.findViewById(R.id.tv_not_data);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps the list current when the user returns from another
        // screen.
        loadData();
    }

    private void loadData() {
        // false is passed straight to the chat manager. The returned list is both shown and used
        // to resolve taps.
        final List<UserInfo> matches = ChatManagerHolder.gChatManager.getMyFriendListInfo(false);
        tv_not_data.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter gets its own copy of the list, while the click handler reads matches. Both
        // hold the same users in the same order, so a row position indexes either one.
        lv_contacts.setAdapter(new ArrayAdapter<UserInfo>(getContext(), R.layout.qs_item_contact, new ArrayList<>(matches)) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Reuses a recycled row when the ListView offers one and inflates a new row only
                // otherwise.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.qs_item_contact, parent, false);
                }
                UserInfo user = getItem(position);
                // R.mipmap.ic_portrait is passed along with the portrait URL to the round-avatar
                // load.
                GlideUtils.loadRoundAvatar(getContext(), R.mipmap.ic_portrait, user.portrait,
                        (ImageView) convertView.findViewById(R.id.iv_head_photo));
                ((TextView) convertView.findViewById(R.id.tv_user_name)).setText(
                        ChatManagerHolder.gChatManager.getUserDisplayName(user));
                return convertView;
            }
        });
        lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), FriendInformationActivity.class);
                // Passes the friend as a single-chat conversation keyed by user id.
                intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Single, matches.get(position).userId));
                // Forwards the stored QS token, or an empty string if none was saved.
                intent.putExtra("tokenId", getContext().getSharedPreferences("qs_config", Context.MODE_PRIVATE).getString("tokenId", ""));
                startActivity(intent);
            }
        });
    }
}
