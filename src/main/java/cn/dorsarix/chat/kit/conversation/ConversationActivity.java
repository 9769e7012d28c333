package cn.dorsarix.chat.kit.conversation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.common.LoadingCallback;
import cn.dorsarix.chat.kit.contact.pick.ShareCardPickContactActivity;
import cn.dorsarix.chat.kit.conversation.ext.core.ConversationExtension;
import cn.dorsarix.chat.kit.conversation.message.model.UiMessage;
import cn.dorsarix.chat.kit.group.GroupInfoActivity;
import cn.dorsarix.chat.kit.search.SearchActivity;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.ChatRoomInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * The chat screen of one conversation (extra "conversation"): its messages, the text input and the
 * "+" panel of extensions.
 */
public class ConversationActivity extends WfcBaseActivity implements LoadingCallback {
    private static final int REQUEST_CODE_FORWARD = 101;
    /**
     * The request code with which a transfer bubble opens the transfer screen.
     */
    private static final int REQUEST_CODE_TRANSFER = 668;

    @Bind(R.id.msgRecyclerView)
    RecyclerView msgRecyclerView;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.extButton)
    Button extButton;
    @Bind(R.id.sendButton)
    Button sendButton;
    @Bind(R.id.extPanel)
    FrameLayout extPanel;
    @Bind(R.id.extGridLayout)
    GridLayout extGridLayout;
    @Bind(R.id.extContainerFrameLayout)
    FrameLayout extContainerFrameLayout;

    private Conversation conversation;
    private ConversationViewModel conversationViewModel;
    private ConversationMessageAdapter adapter;
    private ConversationExtension extension;
    private Message forwardMessage;
    private boolean showLoading;

    public static Intent buildConversationIntent(Context context, Conversation.ConversationType type, String target, int line) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("conversation", new Conversation(type, target, line));
        return intent;
    }

    @Override
    protected int contentLayout() {
        return R.layout.conversation_activity;
    }

    @Override
    protected void afterViews() {
        conversation = getIntent().getParcelableExtra("conversation");
        setTitle(conversationTitle());
        conversationViewModel = ViewModelProviders.of(this, new ConversationViewModelFactory(conversation)).get(ConversationViewModel.class);

        adapter = new ConversationMessageAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        msgRecyclerView.setLayoutManager(layoutManager);
        msgRecyclerView.setAdapter(adapter);
        msgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    extension.onMessageListScrolled();
                }
            }
        });

        extension = new ConversationExtension(this, extPanel, extGridLayout, extContainerFrameLayout);
        extension.bind(conversationViewModel, conversation);

        conversationViewModel.messagesLiveData().observe(this, messages -> {
            adapter.setMessages(messages);
            if (!messages.isEmpty()) {
                msgRecyclerView.scrollToPosition(messages.size() - 1);
            }
        });
        conversationViewModel.loadMessages();
        ChatManager.Instance().getWorkHandler().post(() -> ChatManager.Instance().clearUnreadStatus(conversation));
    }

    @Override
    protected int menu() {
        return R.menu.conversation_group;
    }

    @Override
    protected void afterMenus(Menu menu) {
        menu.findItem(R.id.group_info).setVisible(conversation.type == Conversation.ConversationType.Group);
    }

    /**
     * A group conversation leads to the group's page; every conversation to the search of its
     * records.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search_message) {
            startActivity(new Intent(this, SearchActivity.class).putExtra("conversation", conversation));
            return true;
        }
        if (item.getItemId() == R.id.group_info) {
            Intent intent = new Intent(this, GroupInfoActivity.class);
            intent.putExtra("groupInfo", ChatManager.Instance().getGroupInfo(conversation.target, true));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private String conversationTitle() {
        if (conversation.type == Conversation.ConversationType.ChatRoom) {
            ChatRoomInfo room = ChatManager.Instance().getChatRoomInfo(conversation.target);
            return room == null ? conversation.target : room.title;
        }
        if (conversation.type == Conversation.ConversationType.Channel) {
            ChannelInfo channel = ChatManager.Instance().getChannelInfo(conversation.target);
            return channel == null ? conversation.target : channel.name;
        }
        if (conversation.type == Conversation.ConversationType.Group) {
            GroupInfo groupInfo = ChatManager.Instance().getGroupInfo(conversation.target, false);
            return groupInfo == null ? conversation.target : groupInfo.name;
        }
        return ChatManager.Instance().getUserDisplayName(conversation.target);
    }

    @OnClick(R.id.sendButton)
    void send() {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        conversationViewModel.sendTextMsg(new TextMessageContent(text));
        editText.setText("");
    }

    @OnClick(R.id.extButton)
    void toggleExtension() {
        if (extension.isShowing()) {
            extension.reset();
        } else {
            extension.show();
        }
    }

    void onMessageMenuItem(String tag, UiMessage uiMessage) {
        switch (tag) {
            case "delete":
                conversationViewModel.deleteMessage(uiMessage.message);
                break;
            case "forward":
                forwardMessage = uiMessage.message;
                startActivityForResult(new Intent(this, ShareCardPickContactActivity.class), REQUEST_CODE_FORWARD);
                break;
            case "recall":
                conversationViewModel.recallMessage(uiMessage.message);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == REQUEST_CODE_TRANSFER) {
            extension.onTransferResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == REQUEST_CODE_FORWARD && resultCode == RESULT_OK && forwardMessage != null) {
            String userId = data.getStringExtra("checkedId");
            conversationViewModel.forwardMessage(forwardMessage, new Conversation(Conversation.ConversationType.Single, userId, 0));
            forwardMessage = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (extension.isShowing()) {
            extension.reset();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Closing a chat room's screen leaves the room.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && conversation.type == Conversation.ConversationType.ChatRoom) {
            ChatManager.Instance().quitChatRoom(conversation.target, null);
        }
    }

    @Override
    public void showLoading() {
        showLoading = true;
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        showLoading = false;
        super.hideLoading();
    }

    @Override
    public boolean isShowLoading() {
        return showLoading;
    }
}
