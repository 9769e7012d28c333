/*
 * Drives the whole friend-request flow through real screens against StandIn. Alice finds Bob by
 * his mobile in the search screen, opens his profile and sends an invite with a note. Bob then
 * logs in and accepts it in the request list, and each side's contact list must contain the other.
 * StandIn.loginAs switches the one client between accounts, so every step acts as whoever logged
 * in last. The static helpers are public so other tests can reuse them: row forces a layout, next
 * turns the last started intent into a running activity, and friendIds waits for the contact data.
 */
package cn.dorsarix.chat.kit.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;
import cn.dorsarix.chat.kit.contact.newfriend.FriendRequestListActivity;
import cn.dorsarix.chat.kit.search.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

    /**
     * Runs once for the whole class, so every test in it shares one started server.
     */
    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    /** ButterKnife takes clicks again only once the main looper has run. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        // Robolectric views have no size until measured, and RecyclerView binds only rows that
        // fit. The exact 720x2000 specs give it room, so the position must fall inside that height
        // or findViewHolderForAdapterPosition returns null and reading itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * getNextStartedActivity consumes the intent the source activity last started, so each started
     * screen can be taken once. The target class is asserted before setup runs the new activity
     * through create, start and resume.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void findUserSendRequestTheOtherAccepts() {
        Context context = RuntimeEnvironment.getApplication();
        String alice = StandIn.newMobile();
        String bob = StandIn.newMobile();
        StandIn.registerAccount(alice, "secret1", "Alice");
        StandIn.registerAccount(bob, "secret1", "Bob");
        // Bob logs in only to learn his id; Alice logs in last, so the search and the invite are
        // sent as Alice.
        String bobId = (String) StandIn.loginAs(context, bob, "secret1").get("userId");
        String aliceId = (String) StandIn.loginAs(context, alice, "secret1").get("userId");

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
            new Intent(context, SearchActivity.class).putExtra("addFriend", true)).setup().get();
        ((EditText) search.findViewById(R.id.searchEditText)).setText(bob);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // Search results arrive asynchronously; Bob's fresh mobile should match exactly one user.
        StandIn.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        View bobRow = row(results, 0);
        assertEquals("Bob", ((TextView) bobRow.findViewById(R.id.nameTextView)).getText().toString());
        bobRow.performClick();

        Activity profile = next(search, cn.dorsarix.chat.kit.user.UserInfoActivity.class);
        profile.findViewById(R.id.inviteButton).performClick();
        Activity invite = next(profile, cn.dorsarix.chat.kit.contact.newfriend.InviteFriendActivity.class);
        ((EditText) invite.findViewById(R.id.editText)).setText("我是Alice，一起玩");
        invite.findViewById(R.id.saveButton).performClick();
        // The invite screen finishes only after the request is handled, so the wait keeps Bob's
        // login from running before the request exists.
        StandIn.waitFor(invite::isFinishing);

        StandIn.loginAs(context, bob, "secret1");
        // Built after Bob's login, so the list loads the requests sent to Bob.
        FriendRequestListActivity requests = Robolectric.buildActivity(FriendRequestListActivity.class).setup().get();
        RecyclerView list = requests.findViewById(R.id.friendRequestListRecyclerView);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View request = row(list, 0);
        assertEquals("我是Alice，一起玩", ((TextView) request.findViewById(R.id.introTextView)).getText().toString());
        request.findViewById(R.id.acceptButton).performClick();
        // The row is laid out again on every poll, because accepting can rebind the cell.
        StandIn.waitFor(() -> "已同意".equals(((TextView) row(list, 0).findViewById(R.id.acceptStatusTextView)).getText().toString()));

        // A new view model for each login reads that account's contacts: Bob's first, then Alice's
        // after the switch.
        assertTrue(friendIds(new ContactViewModel()).contains(aliceId));
        StandIn.loginAs(context, alice, "secret1");
        assertTrue(friendIds(new ContactViewModel()).contains(bobId));
    }

    /**
     * Polls until the contact LiveData holds a value, then collects each user id; an empty contact
     * list gives an empty result.
     */
    public static List<String> friendIds(ContactViewModel viewModel) {
        List<String> ids = new java.util.ArrayList<>();
        StandIn.waitFor(() -> viewModel.contactListLiveData().getValue() != null);
        for (UIUserInfo u : viewModel.contactListLiveData().getValue()) {
            ids.add(u.getUserInfo().userId);
        }
        return ids;
    }
}
