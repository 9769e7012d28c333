package cn.dorsarix.chat.app.third.location.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import java.util.Locale;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.EnableContextMenu;
import cn.dorsarix.chat.kit.annotation.MessageContentType;
import cn.dorsarix.chat.kit.annotation.ReceiveLayoutRes;
import cn.dorsarix.chat.kit.annotation.SendLayoutRes;
import cn.dorsarix.chat.kit.conversation.message.model.UiMessage;
import cn.dorsarix.chat.kit.conversation.message.viewholder.NormalMessageContentViewHolder;
import cn.wildfirechat.message.LocationMessageContent;

/**
 * The location message cell: the place's title and its coordinates.
 */
@EnableContextMenu
@MessageContentType(LocationMessageContent.class)
@SendLayoutRes(resId = R.layout.conversation_item_location_send)
@ReceiveLayoutRes(resId = R.layout.conversation_item_location_receive)
public class LocationMessageContentViewHolder extends NormalMessageContentViewHolder {
    @Bind(R.id.locationTitleTextView)
    TextView locationTitleTextView;
    @Bind(R.id.locationCoordinateTextView)
    TextView locationCoordinateTextView;

    public LocationMessageContentViewHolder(FragmentActivity context, RecyclerView.Adapter adapter, View itemView) {
        super(context, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        LocationMessageContent content = (LocationMessageContent) message.message.content;
        locationTitleTextView.setText(content.getTitle());
        locationCoordinateTextView.setText(String.format(Locale.US, "%.6f, %.6f", content.getLat(), content.getLng()));
    }
}
