/*
 * Shows the chat rooms the IM client knows as "title（count人）" rows, rebuilt on every resume so
 * counts stay current. Setup happens once in afterViews, the data load in onResume, and a tap goes
 * through an asynchronous join: the conversation screen opens only after the server accepts the
 * join. On failure a toast shows and the screen stays.
 */
package cn.dorsarix.chat.kit.chatroom;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.ChatRoomInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

/**
 * The chat rooms the IM server holds, with how many are in each; a tap joins the room and opens its
 * conversation (which quits the room when it closes).
 */
public class ChatRoomListActivity extends WfcBaseActivity {
    private ListView listView;
    /**
     * Starts empty so a tap before the first onResume finds no room; onResume replaces it with the
     * fresh list.
     */
    private List<ChatRoomInfo> rooms = new ArrayList<>();

    @Override
    protected int contentLayout() {
        return R.layout.activity_empty_list;
    }

    @Override
    protected void afterViews() {
        setTitle("聊天室");
        listView = findViewById(R.id.listView);
        TextView empty = findViewById(R.id.tv_empty);
        empty.setText("暂无聊天室");
        listView.setEmptyView(empty);
        // The lambda reads the rooms field at tap time, so it uses the list loaded by the latest
        // onResume, matching the rows shown.
        listView.setOnItemClickListener((parent, view, position, id) -> join(rooms.get(position)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after afterViews in the lifecycle, so listView is already set; the list and adapter
        // are rebuilt each time the screen returns.
        rooms = ChatManager.Instance().getChatRoomList();
        List<String> rows = new ArrayList<>();
        for (ChatRoomInfo room : rooms) {
            // Example: a room titled "Lobby" with memberCount 12 shows as "Lobby（12人）", using
            // full-width brackets.
            rows.add(room.title + "（" + room.memberCount + "人）");
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private void join(ChatRoomInfo room) {
        // The join is asynchronous; nothing opens until one of the two callbacks runs.
        ChatManager.Instance().joinChatRoom(room.chatRoomId, new GeneralCallback() {
            @Override
            public void onSuccess() {
                startActivity(ConversationActivity.buildConversationIntent(ChatRoomListActivity.this,
                        Conversation.ConversationType.ChatRoom, room.chatRoomId, 0));
            }

            @Override
            public void onFail(int errorCode) {
                // The error code is not shown; every failure gives the same toast.
                Toast.makeText(ChatRoomListActivity.this, "加入聊天室失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
