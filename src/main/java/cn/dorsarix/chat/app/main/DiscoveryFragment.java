/*
 * Shows a discovery page of three entries and opens a new screen for each tap: a chat room list, a
 * single conversation with the user id FireRobot, or a channel list. onCreateView inflates the
 * layout and binds it, which is what attaches the @OnClick handlers through the generated binder.
 */
package cn.dorsarix.chat.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.channel.ChannelListActivity;
import cn.dorsarix.chat.kit.chatroom.ChatRoomListActivity;
import cn.dorsarix.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;

public class DiscoveryFragment extends Fragment {

    /**
     * Package-private so the generated binder in the same package can call it.
     */
    @OnClick(R.id.chatRoomOptionItemView)
    void chatRoom() {
        Intent intent = new Intent(getActivity(), ChatRoomListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.robotOptionItemView)
    void robot() {
        // Builds the intent through ConversationActivity's helper rather than a bare Intent so the
        // conversation type and target go with it; the final argument 0 is passed as is.
        Intent intent = ConversationActivity.buildConversationIntent(getActivity(), Conversation.ConversationType.Single, "FireRobot", 0);
        startActivity(intent);
    }

    @OnClick(R.id.channelOptionItemView)
    void channel() {
        Intent intent = new Intent(getActivity(), ChannelListActivity.class);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_discovery, container, false);
        // Without this bind the three items have no click listeners.
        ButterKnife.bind(this, view);
        return view;
    }


}
