/*
 * Exercises SearchActivity, both opened directly and reached from the main screen or from a chat's
 * menu. Each test makes accounts with account(...); the account made last is the one the search
 * runs as, because each call logs in. The tests seed friendships, groups or messages through
 * StandIn.admin, type a keyword, and wait for the result list to reach an exact row count before
 * checking the text of particular rows. search builds the screen with an optional keyword. send
 * delivers a real message and returns once it succeeds. category clicks a record-category entry
 * and builds whatever activity that click launched. fromMain taps an entry in the header of the
 * launched app's main screen.
 */
package cn.dorsarix.chat.kit.search;

import static cn.dorsarix.chat.kit.contact.FriendRequestTest.row;
import static cn.dorsarix.chat.kit.user.UserProfileTest.account;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import cn.dorsarix.chat.AppLauncher;
import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.kit.utils.Picture.RecordImageGroupActivity;
import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SendMessageCallback;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void server() {
        // Runs once for the class, before any test.
        StandIn.start();
    }

    @After
    public void idle() {
        // Drains the main looper after each test, so posted work from one test cannot affect the
        // next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the keyword only after setup has built the screen, so the text change reaches the live
     * field. A null keyword leaves the field empty, which the record-category test needs.
     */
    static SearchActivity search(Intent intent, String keyword) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        if (keyword != null) {
            ((EditText) search.findViewById(R.id.searchEditText)).setText(keyword);
        }
        return search;
    }

    @Test
    public void contactsGroupsAndMessagesByKeyword() {
        Map<String, Object> bob = account("Bob");
        Map<String, Object> alice = account("Alice");
        StandIn.admin("/_admin/im/friends?a=" + alice.get("userId") + "&b=" + bob.get("userId"));
        StandIn.admin("/_admin/im/group?owner=" + alice.get("userId") + "&members=" + bob.get("userId") + "&name=Bob-fans");
        StandIn.admin("/_admin/im/message?from=" + bob.get("userId") + "&to=" + alice.get("userId") + "&text=ask-Bob-later");

        SearchActivity search = search(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class), "Bob");
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // Six rows fit one header plus one hit for each section: row 0 is the contacts header, row
        // 1 is Bob, row 3 is the group, and row 5 is the message; rows 2 and 4 are the section
        // headers that are not checked.
        StandIn.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 6);
        assertEquals("联系人", ((TextView) row(results, 0)).getText().toString());
        assertEquals("Bob", ((TextView) row(results, 1).findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("Bob-fans", ((TextView) row(results, 3).findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("ask-Bob-later", ((TextView) row(results, 5).findViewById(R.id.contentTextView)).getText().toString());
    }

    static void send(Conversation conversation, MessageContent content) {
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read, since captured locals must be effectively final.
        boolean[] sent = {false};
        ChatManager.Instance().sendMessage(conversation, content, new SendMessageCallback() {
            @Override
            public void onPrepare(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                sent[0] = true;
            }

            @Override
            public void onFail(Message message, int errorCode) {
            }
        });
        // onPrepare and onFail do nothing, so only onSuccess ends this wait.
        StandIn.waitFor(() -> sent[0]);
    }

    static Activity category(SearchActivity search, int id) {
        search.findViewById(id).performClick();
        // The launch may come after the click returns. peek leaves the intent queued, and
        // getNextStartedActivity then removes it so it is not read twice.
        StandIn.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent intent = shadowOf(search).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // The activity is built from the class name in the intent, so callers get the real
            // screen whichever class it is. asSubclass fails at once if the named class is not an
            // Activity.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void recordCategoriesOfAConversation() {
        Map<String, Object> bob = account("Bob");
        account("Alice");
        Conversation chat = new Conversation(Conversation.ConversationType.Single, (String) bob.get("userId"), 0);
        // Paths are resolved against the working directory, so this test expects the module root,
        // which holds both the PNG and pom.xml.
        String picture = new File("src/main/res/mipmap-xhdpi/ic_man.png").getAbsolutePath();
        // One file message and one image message, so the file category and the picture-and-video
        // category each expect exactly one item.
        send(chat, new FileMessageContent(new File("pom.xml").getAbsolutePath()));
        send(chat, new ImageMessageContent(picture));

        // The conversation extra puts the screen into single-conversation mode, which the next
        // line checks through the visible message-record section.
        SearchActivity search = search(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("conversation", chat), null);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_message).getVisibility());
        Activity files = category(search, R.id.tv_file);
        assertEquals("文件", ((TextView) files.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(1, ((RecyclerView) files.findViewById(R.id.rv_file)).getAdapter().getItemCount());
        Activity deals = category(search, R.id.tv_deal);
        // Nothing was sent that belongs in this category, so only its no-more marker is expected.
        assertEquals(View.VISIBLE, deals.findViewById(R.id.tv_no_more).getVisibility());
        Activity media = category(search, R.id.tv_picture_and_video);
        assertEquals(RecordImageGroupActivity.class, media.getClass());
        assertEquals(1, ((RecyclerView) media.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** Starts the app (logged in) and taps an entry of the main screen's header. */
    static SearchActivity fromMain(int entry) throws Exception {
        Activity main = AppLauncher.launchApp();
        main.findViewById(entry).performClick();
        // The cast doubles as a check that the header entry opens SearchActivity.
        return (SearchActivity) AppLauncher.start(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mainScreenSearchFindsAFriend() throws Exception {
        Map<String, Object> bob = account("Bob");
        Map<String, Object> alice = account("Alice");
        StandIn.admin("/_admin/im/friends?a=" + alice.get("userId") + "&b=" + bob.get("userId"));
        SearchActivity search = fromMain(R.id.tv_search);
        ((EditText) search.findViewById(R.id.searchEditText)).setText("Bob");
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // Two rows: the contacts header plus Bob, the only friend.
        StandIn.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2);
        assertEquals("Bob", ((TextView) row(results, 1).findViewById(R.id.nameTextView)).getText().toString());
    }

    @Test
    public void mainScreenAddFriendFindsAUserByMobile() throws Exception {
        Map<String, Object> bob = account("Bob");
        account("Alice");
        SearchActivity search = fromMain(R.id.tv_add_friend);
        ((EditText) search.findViewById(R.id.searchEditText)).setText((String) bob.get("mobile"));
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // A mobile-number search is expected to return a single row for the matching user, with no
        // header row.
        StandIn.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        assertEquals("Bob", ((TextView) row(results, 0).findViewById(R.id.nameTextView)).getText().toString());
    }

    @Test
    public void chatMenuSearchesThatConversationsRecords() throws Exception {
        Map<String, Object> bob = account("Bob");
        Map<String, Object> alice = account("Alice");
        StandIn.admin("/_admin/im/message?from=" + bob.get("userId") + "&to=" + alice.get("userId") + "&text=ask-Bob-later");
        Activity main = AppLauncher.launchApp();
        RecyclerView chats = main.findViewById(R.id.recyclerView);
        // Waits for the seeded message to appear as the only conversation before tapping it.
        StandIn.waitFor(() -> chats.getAdapter().getItemCount() == 1);
        row(chats, 0).performClick();
        Activity chat = AppLauncher.start(shadowOf(main).getNextStartedActivity());
        // The chat's options menu item opens the search already scoped to this conversation.
        shadowOf(chat).clickMenuItem(R.id.search_message);
        SearchActivity search = (SearchActivity) AppLauncher.start(shadowOf(chat).getNextStartedActivity());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_message).getVisibility());
        ((EditText) search.findViewById(R.id.searchEditText)).setText("later");
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // Two rows: a header plus the one message that contains "later".
        StandIn.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2);
        assertEquals("ask-Bob-later", ((TextView) row(results, 1).findViewById(R.id.contentTextView)).getText().toString());
    }
}
