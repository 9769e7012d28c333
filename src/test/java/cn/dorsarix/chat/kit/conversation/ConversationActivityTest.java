/*
 * Exercises the chat screen between two accounts that setUp makes friends, with A logged in at the
 * start of every test. Tests open the screen either directly with a conversation extra (open) or
 * through the app's conversation list (openFromConversationList, which also sets main). They drive
 * taps, extension clicks and activity results, then read state back from the screen's view-model
 * message list (messages, waitSent) and from laid-out cells (holderAt). Messages from B are made
 * by logging in as B, sending with send and switching back, since every ChatManager call acts for
 * the account logged in last.
 */
package cn.dorsarix.chat.kit.conversation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lqr.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.dorsarix.chat.AppLauncher;
import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.app.third.location.ui.activity.MyLocationActivity;
import cn.dorsarix.chat.app.third.location.viewholder.LocationMessageContentViewHolder;
import cn.dorsarix.chat.kit.contact.pick.ShareCardPickContactActivity;
import cn.dorsarix.chat.kit.conversation.message.model.UiMessage;
import cn.dorsarix.chat.kit.conversation.message.viewholder.ImageMessageContentViewHolder;
import cn.dorsarix.chat.kit.conversation.message.viewholder.ShareCardMessageContentViewHolder;
import cn.dorsarix.chat.kit.conversation.message.viewholder.TextMessageContentViewHolder;
import cn.dorsarix.chat.kit.conversation.message.viewholder.VideoMessageContentViewHolder;
import cn.dorsarix.chat.kit.preview.MMPreviewActivity;
import cn.dorsarix.chat.kit.user.UserInfoActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPRedPacketActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPTransAccountActivity;
import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.LocationMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.MessageDirection;
import cn.wildfirechat.message.MessageStatus;
import cn.wildfirechat.message.PokeAStampMessageContent;
import cn.wildfirechat.message.RecallMessageContent;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.message.ShareCardMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetMessageCallback;
import cn.wildfirechat.remote.SendMessageCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen between two friends, A (logged in here) and B, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    /**
     * Every account in this class shares this password, so loginAs can switch between them at any
     * time.
     */
    private static final String PASSWORD = "pass1234";
    private final Application app = RuntimeEnvironment.getApplication();
    private String aMobile;
    private String bMobile;
    /**
     * a and b hold the user ids returned by login; the mobiles are kept only for switching
     * accounts.
     */
    private String a;
    private String b;
    /**
     * Set only by openFromConversationList; tests that read the conversation list must open the
     * chat that way.
     */
    private Activity main;

    @Before
    public void setUp() {
        // Fresh mobiles in every test keep accounts and conversations from carrying over between
        // tests.
        StandIn.start();
        aMobile = StandIn.newMobile();
        bMobile = StandIn.newMobile();
        StandIn.registerAccount(aMobile, PASSWORD, "甲");
        StandIn.registerAccount(bMobile, PASSWORD, "乙");
        // B logs in first only to get its id; A logs in last so that A sends the friend request.
        b = (String) StandIn.loginAs(app, bMobile, PASSWORD).get("userId");
        a = (String) StandIn.loginAs(app, aMobile, PASSWORD).get("userId");
        // StandIn.await blocks until the callback answers, so the request exists before B handles
        // it.
        StandIn.await(cb -> ChatManager.Instance().sendFriendRequest(b, "", cb));
        StandIn.loginAs(app, bMobile, PASSWORD);
        // B accepts A's request, then the switch back to A makes every test begin as A.
        StandIn.await(cb -> ChatManager.Instance().handleFriendRequest(a, true, cb));
        StandIn.loginAs(app, aMobile, PASSWORD);
    }

    @Test
    public void messagesOfBothSidesShowInOrderInTheirCells() {
        StandIn.loginAs(app, bMobile, PASSWORD);
        // B sends first, so the expected order is B's message at position 0 and A's reply at
        // position 1.
        send(new Conversation(Conversation.ConversationType.Single, a, 0), new TextMessageContent("乙先说"));
        StandIn.loginAs(app, aMobile, PASSWORD);
        send(new Conversation(Conversation.ConversationType.Single, b, 0), new TextMessageContent("甲回复"));

        ConversationActivity activity = open();
        // Both messages load asynchronously; the cells are read only once both are present.
        StandIn.waitFor(() -> messages(activity).size() == 2);
        TextMessageContentViewHolder first = (TextMessageContentViewHolder) holderAt(activity, 0);
        TextMessageContentViewHolder second = (TextMessageContentViewHolder) holderAt(activity, 1);
        assertEquals("乙先说", ((TextView) first.itemView.findViewById(R.id.contentTextView)).getText().toString());
        assertEquals("甲回复", ((TextView) second.itemView.findViewById(R.id.contentTextView)).getText().toString());
        // the receive row starts with the sender's portrait, the send row ends with it
        assertEquals(R.id.portraitImageView, ((ViewGroup) first.itemView).getChildAt(0).getId());
        ViewGroup sendRow = (ViewGroup) second.itemView;
        assertEquals(R.id.portraitImageView, sendRow.getChildAt(sendRow.getChildCount() - 1).getId());
        // The title is the peer's display name, not the account's own.
        assertEquals("乙", activity.getTitle().toString());
    }

    @Test
    public void typedTextReachesTheOtherAccount() {
        ConversationActivity activity = open();
        ((EditText) activity.findViewById(R.id.editText)).setText("晚上好");
        tap(activity.findViewById(R.id.sendButton));
        waitSent(activity, TextMessageContent.class);

        // Switching to B lets the test read the same conversation from the receiving side.
        StandIn.loginAs(app, bMobile, PASSWORD);
        AtomicReference<List<Message>> received = new AtomicReference<>();
        // Fetches up to 20 messages of B's chat with A; the first one fetched is taken as the
        // typed text.
        ChatManager.Instance().getMessages(new Conversation(Conversation.ConversationType.Single, a, 0), 0, 20, new GetMessageCallback() {
            @Override
            public void onSuccess(List<Message> messages, boolean hasMore) {
                received.set(messages);
            }

            @Override
            public void onFail(int errorCode) {
            }
        });
        StandIn.waitFor(() -> received.get() != null);
        Message message = received.get().get(0);
        assertEquals(MessageDirection.Receive, message.direction);
        assertEquals("晚上好", ((TextMessageContent) message.content).getContent());
    }

    @Test
    public void aMessageTheServerRefusesShowsItsErrorMark() {
        StandIn.loginAs(app, bMobile, PASSWORD);
        // B blacklists A, so the server refuses A's next message to B.
        StandIn.await(cb -> ChatManager.Instance().setBlackList(a, true, cb));
        StandIn.loginAs(app, aMobile, PASSWORD);
        ConversationActivity activity = open();
        ((EditText) activity.findViewById(R.id.editText)).setText("在吗");
        tap(activity.findViewById(R.id.sendButton));
        // The message shows up first while still sending; waiting for both the count and the
        // failure status avoids reading the cell too early.
        StandIn.waitFor(() -> messages(activity).size() == 1 && messages(activity).get(0).status == MessageStatus.Send_Failure);
        View row = holderAt(activity, 0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.errorImageView).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageAndVideoPickedInThePickerAreSent() throws IOException {
        ConversationActivity activity = open();
        Intent pick = clickExt(activity, "相册");
        assertEquals("com.lqr.imagepicker.ui.ImageGridActivity", pick.getComponent().getClassName());
        ImageItem image = new ImageItem();
        // Relative to the working directory, which the path assumes is the module root.
        image.path = new File("src/main/res/mipmap-xhdpi/ic_man.png").getAbsolutePath();
        ImageItem video = new ImageItem();
        // The clip holds only four bytes, so its duration is set here rather than read from the
        // file.
        video.path = file("clip.mp4").getPath();
        video.duration = 3000;
        // The result mimics the picker's own, carrying both selected items in one list under this
        // key.
        Intent data = new Intent().putExtra("extra_result_items", new ArrayList<>(Arrays.asList(image, video)));
        // Delivers the result to the chat activity as the answer to the intent it started.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, data);
        waitSent(activity, ImageMessageContent.class);
        waitSent(activity, VideoMessageContent.class);
    }

    @Test
    public void fileExtSendsThePickedFile() throws IOException {
        ConversationActivity activity = open();
        Intent pick = clickExt(activity, "文件");
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked file comes back as a file Uri in the result data, as with a content chooser.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("notes.txt"))));
        // The file message keeps the picked file's name.
        assertEquals("notes.txt", ((FileMessageContent) waitSent(activity, FileMessageContent.class).content).getName());
    }

    @Test
    public void locationExtSendsTheDevicePosition() {
        // Granted permissions plus an enabled GPS provider with a last known fix are what the
        // location picker reads here.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ConversationActivity activity = open();
        Intent pick = clickExt(activity, "定位");
        assertEquals(MyLocationActivity.class.getName(), pick.getComponent().getClassName());
        MyLocationActivity picker = Robolectric.buildActivity(MyLocationActivity.class, pick).setup().get();
        // The picker shows the coordinates to six decimals, e.g. 31.2304 becomes 31.230400.
        assertTrue(((TextView) picker.findViewById(R.id.locationTextView)).getText().toString().contains("31.230400, 121.473700"));
        tap(picker.findViewById(R.id.sendButton));
        // Hands the picker's own result code and intent back to the chat, as if the picker had
        // finished.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Message sent = waitSent(activity, LocationMessageContent.class);
        // The longitude must survive the send within 1e-9.
        assertEquals(121.4737, ((LocationMessageContent) sent.content).getLng(), 1e-9);
        // The last adapter position holds the newest message, the location just sent.
        RecyclerView.ViewHolder holder = holderAt(activity, messages(activity).size() - 1);
        assertTrue(holder instanceof LocationMessageContentViewHolder);
        assertEquals("我的位置", ((TextView) holder.itemView.findViewById(R.id.locationTitleTextView)).getText().toString());
    }

    @Test
    public void pokeIsSentInASingleChat() {
        ConversationActivity activity = open();
        // The return value is ignored; clickExt returns null when an extension starts no activity.
        clickExt(activity, "戳一戳");
        waitSent(activity, PokeAStampMessageContent.class);
    }

    @Test
    public void contactCardOfAFriendOpensItsProfile() {
        ConversationActivity activity = open();
        Intent pick = clickExt(activity, "名片");
        assertEquals(ShareCardPickContactActivity.class.getName(), pick.getComponent().getClassName());
        // The checked id is B's, so the card sent describes B.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("checkedId", b));
        waitSent(activity, ShareCardMessageContent.class);

        RecyclerView.ViewHolder holder = holderAt(activity, messages(activity).size() - 1);
        assertTrue(holder instanceof ShareCardMessageContentViewHolder);
        assertEquals("乙", ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        // tap idles the looper, so the profile intent has been started before it is read.
        tap(holder.itemView.findViewById(R.id.ll_examine));
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(b, ((UserInfo) profile.getParcelableExtra("userInfo")).userId);
    }

    @Test
    public void giftsShowTheirToast() {
        ConversationActivity activity = open();
        clickExt(activity, "赠送礼物");
        // This extension only shows a toast with its own title.
        assertEquals("赠送礼物", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exampleAudioInputShowsItsViewUntilDone() {
        ConversationActivity activity = open();
        clickExt(activity, "语音输入");
        View container = activity.findViewById(R.id.extContainerFrameLayout);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.extGridLayout).getVisibility());
        // The button inside the example input view ends it: the whole panel hides and the
        // container is emptied.
        container.findViewById(R.id.button).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.extPanel).getVisibility());
        assertEquals(0, ((ViewGroup) container).getChildCount());
    }

    @Test
    public void redPacketOpensItsWalletScreenWithThePeer() {
        ConversationActivity activity = open();
        Intent intent = clickExt(activity, "红包");
        assertEquals(RPRedPacketActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("CHAT_TYPE", 0));
        RedPacketMessageContent info = intent.getParcelableExtra("red_packet_info");
        // In a single chat the wallet screen gets A as sender and B as receiver.
        assertEquals(a, info.sender.userId);
        assertEquals(b, info.receiver.userId);
    }

    @Test
    public void transferOpensItsWalletScreenAndNoticesAPendingTransfer() {
        ConversationActivity activity = open();
        Intent intent = clickExt(activity, "转账");
        assertEquals(RPTransAccountActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_create_transfer", false));
        assertEquals(b, ((RedPacketMessageContent) intent.getParcelableExtra("red_packet_info")).receiver.userId);
        // Result code 667 with no data makes the chat send a text notice, which the wait below
        // finds.
        shadowOf(activity).receiveResult(intent, 667, null);
        assertEquals("你有一笔待接收的转账", ((TextMessageContent) waitSent(activity, TextMessageContent.class).content).getContent());
    }

    @Test
    public void longPressOffersTheItemsTheCellAllows() {
        // B sends a red packet to A before A's own text, so A sees a received packet at position 0
        // and its own text at position 1.
        StandIn.loginAs(app, bMobile, PASSWORD);
        RedPacketMessageContent packet = new RedPacketMessageContent();
        packet.sender = ChatManager.Instance().getUserInfo(b, false);
        packet.redpacketID = "1";
        packet.greeting = "恭喜发财";
        send(new Conversation(Conversation.ConversationType.Single, a, 0), packet);
        StandIn.loginAs(app, aMobile, PASSWORD);
        send(new Conversation(Conversation.ConversationType.Single, b, 0), new TextMessageContent("收到"));

        ConversationActivity activity = open();
        StandIn.waitFor(() -> messages(activity).size() == 2);
        // The received red packet offers only one item, while A's own text also offers forwarding
        // and recall.
        assertEquals(Arrays.asList("删除"), menuOf(holderAt(activity, 0)));
        assertEquals(Arrays.asList("删除", "转发", "撤回"), menuOf(holderAt(activity, 1)));
        // The newest dialog is that of the second cell, so item 0 deletes A's text and leaves only
        // the packet.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        StandIn.waitFor(() -> messages(activity).size() == 1);
        assertTrue(messages(activity).get(0).content instanceof RedPacketMessageContent);
    }

    @Test
    public void recalledOwnMessageShowsAsANoticeOnBothSides() throws Exception {
        // A sends first so the conversation list has a row to open.
        send(new Conversation(Conversation.ConversationType.Single, b, 0), new TextMessageContent("说错了"));
        ConversationActivity activity = openFromConversationList();
        StandIn.waitFor(() -> messages(activity).size() == 1);
        assertEquals(Arrays.asList("删除", "转发", "撤回"), menuOf(holderAt(activity, 0)));
        // Index 2 is the recall item, as the menu read just before shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(2);
        StandIn.waitFor(() -> messages(activity).get(0).content instanceof RecallMessageContent);
        TextView cell = holderAt(activity, 0).itemView.findViewById(R.id.contentTextView);
        assertEquals("你撤回了一条消息", cell.getText().toString());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The same notice must also reach the conversation list row in main.
        StandIn.waitFor(() -> "你撤回了一条消息".equals(rowText(list)));
    }

    @Test
    public void aRecallReachesThePeersOpenChatAndList() throws Exception {
        // A's token is kept for the direct HTTP call that stands for A's other device.
        String aToken = (String) StandIn.loginAs(app, aMobile, PASSWORD).get("token");
        Message sent = send(new Conversation(Conversation.ConversationType.Single, b, 0), new TextMessageContent("说错了"));
        StandIn.loginAs(app, bMobile, PASSWORD);
        ConversationActivity peer = openFromConversationList();
        StandIn.waitFor(() -> messages(peer).size() == 1);
        // the sender recalls on the other device
        HttpURLConnection call = (HttpURLConnection) new URL("http://chat-im.example/im/message/recall").openConnection();
        // A POST whose JSON body names the message; the headers carry A's id and token, so the
        // server treats A as the caller.
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        call.setRequestProperty("x-im-uid", a);
        call.setRequestProperty("x-im-token", aToken);
        call.getOutputStream().write(("{\"messageId\":" + sent.messageId + "}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, call.getResponseCode());
        // B stays logged in with the chat open, so the recall has to arrive while it is open.
        StandIn.waitFor(() -> messages(peer).get(0).content instanceof RecallMessageContent);
        assertEquals("甲撤回了一条消息", ((TextView) holderAt(peer, 0).itemView.findViewById(R.id.contentTextView)).getText().toString());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> "甲撤回了一条消息".equals(rowText(list)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesAndVideosShowInCellsThatOpenTheViewer() throws Exception {
        send(new Conversation(Conversation.ConversationType.Single, b, 0), new TextMessageContent("看看"));
        ConversationActivity activity = openFromConversationList();
        Intent pick = clickExt(activity, "相册");
        ImageItem image = new ImageItem();
        image.path = new File("src/main/res/mipmap-xhdpi/ic_man.png").getAbsolutePath();
        ImageItem video = new ImageItem();
        video.path = file("clip.mp4").getPath();
        video.duration = 3000;
        // Registers a 16x9 frame at time 0 for the clip's path, so a thumbnail can be made from
        // the four-byte file.
        ShadowMediaMetadataRetriever.addFrame(video.path, 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", new ArrayList<>(Arrays.asList(image, video))));
        Message picture = waitSent(activity, ImageMessageContent.class);
        Message clip = waitSent(activity, VideoMessageContent.class);
        assertNotNull(((VideoMessageContent) clip.content).getThumbnail());

        // The cells are found by the positions of the sent messages, because other messages come
        // before them.
        RecyclerView.ViewHolder pictureCell = holderAt(activity, messages(activity).indexOf(picture));
        RecyclerView.ViewHolder clipCell = holderAt(activity, messages(activity).indexOf(clip));
        assertTrue(pictureCell instanceof ImageMessageContentViewHolder);
        assertTrue(clipCell instanceof VideoMessageContentViewHolder);
        assertNotNull(((ImageView) pictureCell.itemView.findViewById(R.id.imageView)).getDrawable());
        assertNotNull(((ImageView) clipCell.itemView.findViewById(R.id.imageView)).getDrawable());
        tap(pictureCell.itemView.findViewById(R.id.imageView));
        // Opening the viewer from the intent the picture cell started checks the picture itself,
        // not just the start.
        ImageView photoView = Robolectric.buildActivity(MMPreviewActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(R.id.photoView);
        StandIn.waitFor(() -> {
            // Glide waits for the view's size, which the next frames give
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return photoView.getDrawable() != null;
        });
        // The clip cell also opens the viewer, but in video mode.
        tap(clipCell.itemView.findViewById(R.id.imageView));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(MMPreviewActivity.class.getName(), viewer.getComponent().getClassName());
        MMPreviewActivity preview = Robolectric.buildActivity(MMPreviewActivity.class, viewer).setup().get();
        // For a video the viewer shows the video view and hides the photo view.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.videoView).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.photoView).getVisibility());
    }

    /**
     * Starts the app (logged in as A) and opens the chat with B from its conversation list row.
     */
    private ConversationActivity openFromConversationList() throws Exception {
        // The launched main activity is kept in main so tests can later check its conversation
        // list.
        main = AppLauncher.launchApp();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // rowText is null until the list has a row, so this waits for the conversation with B to
        // appear.
        StandIn.waitFor(() -> rowText(list) != null);
        // The only conversation of the fresh account A is the one with B, at child 0.
        list.getChildAt(0).performClick();
        return (ConversationActivity) AppLauncher.start(shadowOf(main).getNextStartedActivity());
    }

    private static String rowText(RecyclerView list) {
        // measure(0, 0) uses unspecified specs, and the fixed layout then places the children so
        // child 0 exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Gives the last-message text of the first row, or null while the list is empty.
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(R.id.contentTextView)).getText().toString();
    }

    private List<String> menuOf(RecyclerView.ViewHolder holder) {
        // The long press opens the cell's menu; getLatestAlertDialog reads the newest dialog, so
        // it must come straight after.
        holder.itemView.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    private ConversationActivity open() {
        // as the profile screen opens a chat
        Intent intent = new Intent(app, ConversationActivity.class);
        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Single, b, 0));
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /**
     * Opens the "+" panel, taps the extension with this title and returns the activity it started,
     * if any.
     */
    private Intent clickExt(ConversationActivity activity, String title) {
        // The tap idles the looper so the opened panel's grid is filled before it is searched.
        tap(activity.findViewById(R.id.extButton));
        ViewGroup grid = activity.findViewById(R.id.extGridLayout);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // Extensions are matched by visible title, so the titles passed in must match the grid
            // text exactly.
            if (title.equals(((TextView) item.findViewById(R.id.titleTextView)).getText().toString())) {
                item.performClick();
                // Returns null when the clicked extension starts no activity.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // Fails with the title when no grid item has it.
        throw new AssertionError("no extension " + title);
    }

    /**
     * Clicks a button and lets its debounce end, as between two taps of a user.
     */
    private static void tap(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Message> messages(ConversationActivity activity) {
        // A ViewModelProvider on the activity returns the view model the activity already holds;
        // the factory is used only if none exists. A null LiveData value gives an empty list.
        List<UiMessage> uiMessages = new ViewModelProvider(activity, new ConversationViewModelFactory(null)).get(ConversationViewModel.class).messagesLiveData().getValue();
        List<Message> messages = new ArrayList<>();
        if (uiMessages != null) {
            for (UiMessage uiMessage : uiMessages) {
                messages.add(uiMessage.message);
            }
        }
        return messages;
    }

    /**
     * Returns the first message in list order whose content has the given type and whose status is
     * Sent. Messages still sending or failed never match, so a failed send times out here.
     */
    private static Message waitSent(ConversationActivity activity, Class<? extends MessageContent> type) {
        AtomicReference<Message> sent = new AtomicReference<>();
        StandIn.waitFor(() -> {
            for (Message message : messages(activity)) {
                if (type.isInstance(message.content) && message.status == MessageStatus.Sent) {
                    sent.set(message);
                    return true;
                }
            }
            return false;
        });
        return sent.get();
    }

    private static RecyclerView.ViewHolder holderAt(ConversationActivity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.msgRecyclerView);
        // A 20000-pixel height lays out every message, so any adapter position gets a holder.
        // Without the layout, findViewHolderForAdapterPosition returns null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 720, 20000);
        return recyclerView.findViewHolderForAdapterPosition(position);
    }

    private File file(String name) throws IOException {
        // Each call writes four bytes into the app cache, replacing any earlier file with the same
        // name.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file;
    }

    private static Message send(Conversation conversation, MessageContent content) {
        // done stays null until a callback runs: true on success, false on failure.
        AtomicReference<Boolean> done = new AtomicReference<>();
        AtomicReference<Message> sent = new AtomicReference<>();
        ChatManager.Instance().sendMessage(conversation, content, new SendMessageCallback() {
            @Override
            public void onPrepare(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                sent.set(message);
                done.set(true);
            }

            @Override
            public void onFail(Message message, int errorCode) {
                done.set(false);
            }
        });
        // Blocks until the send finishes; a failure makes the assertion below fail instead of
        // returning null.
        StandIn.waitFor(() -> done.get() != null);
        assertTrue(done.get());
        return sent.get();
    }
}
