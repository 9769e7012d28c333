package cn.dorsarix.chat.kit.chatroom;

import android.widget.TextView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;

/**
 * The chat rooms; the IM client has none to list.
 */
public class ChatRoomListActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_empty_list;
    }

    @Override
    protected void afterViews() {
        setTitle("聊天室");
        ((TextView) findViewById(R.id.tv_empty)).setText("暂无聊天室");
    }
}
