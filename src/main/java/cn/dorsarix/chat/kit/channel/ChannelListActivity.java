package cn.dorsarix.chat.kit.channel;

import android.widget.TextView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;

/**
 * The subscribed channels; the IM client has none to list.
 */
public class ChannelListActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_empty_list;
    }

    @Override
    protected void afterViews() {
        setTitle("频道");
        ((TextView) findViewById(R.id.tv_empty)).setText("暂无频道");
    }
}
