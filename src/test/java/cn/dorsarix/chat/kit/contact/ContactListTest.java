/*
 * Tests the contacts tab against the local server, seeded through its admin side, IM calls made
 * with StandIn.await and accounts from UserProfileTest.account. The tab's ContactFragment is
 * either added to a freshly built MainActivity or reached through the app's own launch. Its
 * RecyclerView is then polled until server data has arrived, and rows are read by position. Taps
 * on rows are followed with FriendRequestTest.next, whose result is the started screen of the
 * given class, while AddressBook supplies the device contacts for the phone-contact match.
 */
package cn.dorsarix.chat.kit.contact;

import static cn.dorsarix.chat.kit.contact.FriendRequestTest.next;
import static cn.dorsarix.chat.kit.contact.FriendRequestTest.row;
import static cn.dorsarix.chat.kit.user.UserProfileTest.account;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.dorsarix.chat.AppLauncher;
import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.app.main.MainActivity;
import cn.dorsarix.chat.kit.contact.newfriend.FriendRequestListActivity;
import cn.dorsarix.chat.kit.contact.newfriend.InviteFriendActivity;
import cn.dorsarix.chat.kit.contact.newfriend.MyInviteListActivity;
import cn.dorsarix.chat.kit.group.GroupListActivity;
import cn.dorsarix.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

    @BeforeClass
    public static void server() {
        // Runs once for the class; start itself returns early when the server is already up.
        StandIn.start();
    }

    @After
    public void idle() {
        // Runs main-looper work still queued when a test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void contactsTabListsFriendsWithHeadersAndFooter() {
        Map<String, Object> bob = account("Bob");
        Map<String, Object> carol = account("Carol");
        Map<String, Object> alice = account("Alice");
        // The admin call makes Alice and Bob friends directly on the server.
        StandIn.admin("/_admin/im/friends?a=" + alice.get("userId") + "&b=" + bob.get("userId"));
        StandIn.loginAs(RuntimeEnvironment.getApplication(), (String) carol.get("mobile"), "secret1");
        // Carol, logged in, sends Alice a friend request; await fails the test unless the call
        // succeeds.
        StandIn.await(cb -> ChatManager.Instance().sendFriendRequest((String) alice.get("userId"), "hi", cb));
        // Alice's session is the one the tab then shows, with one friend and one unread request.
        StandIn.loginAs(RuntimeEnvironment.getApplication(), (String) alice.get("mobile"), "secret1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContactFragment contacts = new ContactFragment();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contacts).commitNow();
        RecyclerView list = contacts.getView().findViewById(R.id.contactRecyclerView);
        // Five rows are expected: the request entry, the phone-contacts entry, an entry not
        // checked here, Bob under the "B" header, and the footer counting one contact.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("1", text(row(list, 0), R.id.unreadFriendRequestCountTextView));
        assertEquals("手机通讯录", text(row(list, 1), R.id.nameTextView));
        assertEquals("Bob", text(row(list, 3), R.id.nameTextView));
        assertEquals("B", text(row(list, 3), R.id.categoryTextView));
        assertEquals("1位联系人", ((TextView) row(list, 4)).getText().toString());

        row(list, 3).performClick();
        Activity profile = next(main, UserInfoActivity.class);
        assertEquals(bob.get("userId"), ((UserInfo) profile.getIntent().getParcelableExtra("userInfo")).userId);

        row(list, 0).performClick();
        next(main, FriendRequestListActivity.class);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.unreadFriendRequestCountTextView).getVisibility());
        // Opening the request list clears both the badge and the unread count.
        assertEquals(0, ChatManager.Instance().getUnreadFriendRequestStatus());

        contacts.getView().findViewById(R.id.groupListTextView).performClick();
        assertEquals(GroupListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactsTabCountsGroupInvitationsAndListsThem() throws Exception {
        Map<String, Object> bob = account("Bob");
        Map<String, Object> alice = account("Alice");
        String group = StandIn.admin("/_admin/im/group?owner=" + bob.get("userId") + "&name=Hikers");
        // Pulls the id out of the JSON reply, e.g. {"groupId":"g7","name":"Hikers"} gives "g7";
        // without a match replaceAll returns the reply unchanged.
        String groupId = group.replaceAll(".*\"groupId\":\"([^\"]+)\".*", "$1");
        // Records an invitation of Alice into Bob's group, with Bob as operator.
        StandIn.admin("/_admin/groupInvitation?gid=" + groupId + "&mid=" + alice.get("userId") + "&operator=" + bob.get("userId") + "&initial=2");

        Activity main = AppLauncher.launchApp();
        main.findViewById(R.id.tab_contact).performClick();
        RecyclerView list = main.findViewById(R.id.contactRecyclerView);
        // Row 2 is the group-invitation entry, and its badge reaches "1" once the server's reply
        // is on screen.
        StandIn.waitFor(() -> "1".equals(text(row(list, 2), R.id.unreadFriendRequestCountTextView)));
        assertEquals("群邀请", text(row(list, 2), R.id.nameTextView));
        row(list, 2).performClick();
        RecyclerView invites = next(main, MyInviteListActivity.class).findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> invites.getAdapter().getItemCount() == 1);
    }

    /** The device's address book: one registered user's number (as people type it) and one stranger. */
    public static class AddressBook extends ContentProvider {
        /**
         * Set by the test before the provider is queried; query fails while it is null.
         */
        static String registered;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            // Spaces the number 3-4-4, e.g. "13912345678" becomes "139 1234 5678"; the test
            // expects it matched, so the app's lookup has to ignore the spaces.
            cursor.addRow(new Object[]{"老同学", registered.substring(0, 3) + " " + registered.substring(3, 7) + " " + registered.substring(7)});
            // A second number that the test expects not to match, since exactly one match is
            // asserted.
            cursor.addRow(new Object[]{"路人", "13000000000"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only, so the other operations return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addressBookNumbersMatchRegisteredUsers() {
        Map<String, Object> bob = account("Bob");
        account("Alice");
        AddressBook.registered = (String) bob.get("mobile");
        // Registered under the contacts authority so the app's address-book queries reach
        // AddressBook, and READ_CONTACTS is granted so the app may read it.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContactFragment contacts = new ContactFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contacts).commitNow();
        RecyclerView list = contacts.getView().findViewById(R.id.contactRecyclerView);
        // At least the request and phone-contacts rows must be present before row 1 is tapped.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() >= 3);
        row(list, 1).performClick();
        Activity phoneContacts = next(main, PhoneContactActivity.class);
        ListView matches = phoneContacts.findViewById(R.id.lv_contact);
        // The adapter is null until the matches arrive, and only the registered number must match.
        StandIn.waitFor(() -> matches.getAdapter() != null && matches.getAdapter().getCount() == 1);
        // Builds the first row directly from the adapter.
        View match = matches.getAdapter().getView(0, null, matches);
        assertEquals("老同学", text(match, R.id.nameTextView));
        match.findViewById(R.id.bt_invite).performClick();
        Activity invite = next(phoneContacts, InviteFriendActivity.class);
        // The invite button opens the invite screen with Bob's user info.
        assertEquals(bob.get("userId"), ((UserInfo) invite.getIntent().getParcelableExtra("userInfo")).userId);
    }
}
