/*
 * Binds a one-to-one conversation row synchronously on the main thread. It loads the peer's user
 * info, shows the round portrait and the display name that UserViewModel derives from that info,
 * and marks any account whose id matches one of four ids kept in the sp preferences with a label
 * icon.
 */
package cn.dorsarix.chat.kit.conversationlist.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.ChatManagerHolder;
import cn.dorsarix.chat.kit.annotation.ConversationInfoType;
import cn.dorsarix.chat.kit.annotation.EnableContextMenu;
import cn.dorsarix.chat.kit.user.UserViewModel;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;

@ConversationInfoType(line = 0, type = Conversation.ConversationType.Single)
@EnableContextMenu
public class SingleConversationViewHolder extends ConversationViewHolder {
    public SingleConversationViewHolder(Fragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    protected void onBindConversationInfo(ConversationInfo conversationInfo) {
        UserInfo userInfo = ChatManagerHolder.gChatManager.getUserInfo(conversationInfo.conversation.target, false);
        UserViewModel userViewModel = ViewModelProviders.of(fragment).get(UserViewModel.class);
        String name = userViewModel.getUserDisplayName(userInfo);
        String portrait = userInfo.portrait;
        cn.dorsarix.chat.redpacketui.utils.GlideUtils.loadRoundAvatar(fragment.getContext(), R.mipmap.ic_portrait, portrait, portraitImageView);
        nameTextView.setText(name);
        // Each id is read from sp under its own key with a built-in fallback. The customer and
        // inform keys share the same fallback, so both match the same id until a value is stored
        // for one of them.
        if (userInfo.userId.equals(sp.getString("customer", "6Dw0Q3NN")) || userInfo.userId.equals(sp.getString("inform", "6Dw0Q3NN")) || userInfo.userId.equals(sp.getString("assistantId", "YiOyu1EE")) || userInfo.userId.equals(sp.getString("groupAssistant", "V8ux-0zz"))) {
            iv_official.setVisibility(View.VISIBLE);
            // The customer account gets the service label; the other three matches get the
            // official label.
            if (userInfo.userId.equals(sp.getString("customer", "6Dw0Q3NN"))) {
                iv_official.setImageResource(R.mipmap.ic_service_label);
            } else {
                iv_official.setImageResource(R.mipmap.ic_official_label);
            }
        } else {
            iv_official.setVisibility(View.GONE);
        }

    }
}
