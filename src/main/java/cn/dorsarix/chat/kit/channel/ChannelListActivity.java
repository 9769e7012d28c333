/*
 * Lists the names of the channels the IM client knows, read once when the views are set up. A
 * row's position indexes both the name list and the channel list, so a tap opens a Channel
 * conversation for that channel's id.
 */
package cn.dorsarix.chat.kit.channel;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

/**
 * The channels the IM server holds; a tap opens the channel's conversation with its posts.
 */
public class ChannelListActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_empty_list;
    }

    @Override
    protected void afterViews() {
        setTitle("频道");
        ListView listView = findViewById(R.id.listView);
        TextView empty = findViewById(R.id.tv_empty);
        empty.setText("暂无频道");
        // The empty view replaces the list whenever the adapter has no rows, showing the "no
        // channels" text set just above.
        listView.setEmptyView(empty);
        // Read once here and kept by the click lambda; channels added later show only after the
        // screen is built again.
        List<ChannelInfo> channels = ChatManager.Instance().getChannelList();
        List<String> names = new ArrayList<>();
        // Names are added in channel order, so row position n is channels.get(n).
        for (ChannelInfo channel : channels) {
            names.add(channel.name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Builds the intent from the tapped channel's id with ConversationType.Channel and starts
        // it; no join step comes first.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(ConversationActivity.buildConversationIntent(this,
                Conversation.ConversationType.Channel, channels.get(position).channelId, 0)));
    }
}
