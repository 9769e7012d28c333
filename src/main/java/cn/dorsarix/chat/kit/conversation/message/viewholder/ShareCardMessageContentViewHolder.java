/*
 * Shows a shared contact card. onBind looks up the user named in the card through ChatManager,
 * then fills in the display name and a rounded portrait. A tap on the card opens that user's
 * profile screen. The user found during onBind is kept in a field, so the click handler passes on
 * the same object that was displayed.
 */
package cn.dorsarix.chat.kit.conversation.message.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.EnableContextMenu;
import cn.dorsarix.chat.kit.annotation.MessageContentType;
import cn.dorsarix.chat.kit.annotation.ReceiveLayoutRes;
import cn.dorsarix.chat.kit.annotation.SendLayoutRes;
import cn.dorsarix.chat.kit.conversation.message.model.UiMessage;
import cn.dorsarix.chat.kit.user.UserInfoActivity;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.message.ShareCardMessageContent;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

@EnableContextMenu
@MessageContentType(ShareCardMessageContent.class)


@ReceiveLayoutRes(resId = R.layout.conversation_item_sharecard_receive)
@SendLayoutRes(resId = R.layout.conversation_item_sharecard_send)
public class ShareCardMessageContentViewHolder extends NormalMessageContentViewHolder {

    /**
     * Set by each onBind. A click sends whatever the most recent bind stored, which matches the
     * row currently shown even after the holder is recycled.
     */
    private UserInfo userInfo;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.iv_portrait)
    ImageView iv_portrait;

    public ShareCardMessageContentViewHolder(FragmentActivity fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);

    }

    @Override
    public void onBind(UiMessage message) {
        String userId = ((ShareCardMessageContent) message.message.content).getUserid();
        // displayName and portrait are read straight from the result, so a null result here would
        // throw.
        userInfo = ChatManager.Instance().getUserInfo(userId, true);
        tv_name.setText(userInfo.displayName);
        // R.mipmap.ic_portrait is passed to GlideUtils together with the user's portrait value and
        // the target view.
        GlideUtils.loadRoundAvatar(context, R.mipmap.ic_portrait, userInfo.portrait, iv_portrait);
    }

    @OnClick(R.id.ll_examine)
    public void onViewClicked() {
        Intent intent = new Intent(context, UserInfoActivity.class);
        // putExtra only accepts the UserInfo object because it is Parcelable or Serializable;
        // UserInfoActivity reads it back under the key userInfo.
        intent.putExtra("userInfo", userInfo);
        context.startActivity(intent);
    }
}
