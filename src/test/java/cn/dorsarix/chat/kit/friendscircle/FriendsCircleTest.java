/*
 * Drives the friends-circle screens under Robolectric with two fresh accounts on the StandIn
 * server, and checks each outcome both in the views and by querying the circle API directly. Posts
 * are seeded through call and publish, which send the caller's token and user id plus key/value
 * pairs. feed reads a user's friends feed back as "post|postImages" strings, so the server side
 * can be compared with what the screens showed. Lists are polled with StandIn.waitFor until they
 * hold the expected count. Activities that a screen starts for a result are taken from its shadow
 * and answered by hand, and each such helper consumes one pending start.
 */
package cn.dorsarix.chat.kit.friendscircle;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lqr.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.kit.preview.MMPreviewActivity;
import cn.dorsarix.chat.kit.preview.TakePhotoActivity;
import cn.dorsarix.chat.kit.widget.VerticalCommentWidget;
import cn.dorsarix.chat.qushe.msg.QSFriendCircleFragment;
import cn.wildfirechat.remote.ChatManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friends circle through its screens, as two friends ("me", logged in, and "friend") use it.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsCircleTest {
    /**
     * Base URL that endpoint names such as postAdd, postList and info are appended to.
     */
    private static final String CIRCLE = "http://api.circle.example/social/circle/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each map is the login reply body with the "mobile" key added by account; token and userId
     * are read from it by call and withUser.
     */
    private Map<String, Object> me;
    private Map<String, Object> friend;

    @Before
    public void setUp() {
        // Every test starts from a fresh StandIn server, so the accounts below are new in each
        // run.
        StandIn.start();
        // Order matters: account logs in as it registers, so creating me last leaves me as the
        // session the screens run under.
        friend = account("小红");
        me = account("小明");
        // Makes the two accounts friends, so each one's posts are expected in the other's friends
        // feed.
        StandIn.admin("/_admin/im/friends?a=" + me.get("userId") + "&b=" + friend.get("userId"));
    }

    private Map<String, Object> account(String name) {
        // Registers a new number with a fixed password and logs in, which makes this account the
        // app's current user; the mobile is kept for later lookups such as the info call.
        String mobile = StandIn.newMobile();
        StandIn.registerAccount(mobile, "secret1", name);
        Map<String, Object> body = StandIn.loginAs(app, mobile, "secret1");
        body.put("mobile", mobile);
        return body;
    }

    /** A circle call made as this user, straight to the server; returns the reply's data. */
    private static Object call(Map<String, Object> who, String endpoint, Object... params) {
        // Every call carries the caller's token and id. The params follow as alternating key and
        // value, so an odd count throws ArrayIndexOutOfBoundsException and a non-String key throws
        // ClassCastException; publish, for example, sends type, post and postImages.
        Map<String, Object> json = new HashMap<>();
        json.put("tokenId", who.get("token"));
        json.put("customerNo", who.get("userId"));
        for (int i = 0; i < params.length; i += 2) {
            json.put((String) params[i], params[i + 1]);
        }
        // Gson reads the reply into a Map and only its data field is returned, which is null when
        // the reply has no such key.
        return new Gson().fromJson(StandIn.post(CIRCLE + endpoint, json), Map.class).get("data");
    }

    private static void publish(Map<String, Object> who, int type, String text, String images) {
        // The tests use type 0 for ordinary posts and 999 for the post expected in the world feed;
        // images is empty or a semicolon-joined URL list.
        call(who, "postAdd", "type", type, "post", text, "postImages", images);
    }

    /** The texts of the posts in this user's friends feed, newest first. */
    @SuppressWarnings("unchecked")
    private static List<String> feed(Map<String, Object> who) {
        List<String> texts = new ArrayList<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) ((Map<String, Object>) call(who, "postList", "pageNo", 1, "pageSize", 50)).get("list")) {
            texts.add(p.get("post") + "|" + p.get("postImages"));
        }
        return texts;
    }

    private Intent withUser(Class<?> screen, Map<String, Object> who) {
        // Screens read their user from the "userInfo" extra, looked up by id through ChatManager.
        return new Intent(app, screen).putExtra("userInfo", ChatManager.Instance().getUserInfo((String) who.get("userId"), false));
    }

    private static RecyclerView list(Activity activity, int id, int items) {
        RecyclerView list = activity.findViewById(id);
        // Polls until the adapter holds exactly this many items. Counts include the header row at
        // position 0, so three posts give 4.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == items);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first lets the RecyclerView bind the row; a position outside the laid-out
        // range has no view holder, and the lookup would return null.
        list.scrollToPosition(position);
        StandIn.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A click, then the main looper runs (ButterKnife drops a second click in the same frame). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // Confirms the most recent dialog through its tv_sure button; used after delete clicks,
        // which ask before acting.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }

    private static File file(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is size zero bytes. The tests pair .jpg with duration 0 for photos and
            // .mp4 with 5000 for the video.
            out.write(new byte[size]);
        }
        return file;
    }

    private static ImageItem item(File file, long duration) {
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        item.duration = duration;
        return item;
    }

    /** Answers the screen's last started activity with RESULT_OK and the data; returns its intent. */
    private static Intent answer(Activity activity, Intent data) {
        // Takes and removes the pending start, so a second answer needs a new start by the screen.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
        return started;
    }

    /** Runs the composer the feed opened: types the text, sends, and waits until it closes. */
    private static void compose(Activity feed, String text) {
        // Consumes the pending for-result start and checks that it targets the composer before
        // building it from that same intent, so extras such as type reach it.
        Intent intent = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(SendFriendsCircleActivity.class.getName(), intent.getComponent().getClassName());
        Activity send = Robolectric.buildActivity(SendFriendsCircleActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.et_content)).setText(text);
        send.findViewById(R.id.tv_send).performClick();
        // The send runs asynchronously; the wait ends only once the composer has finished.
        StandIn.waitFor(send::isFinishing);
    }

    private static Intent picked(ImageItem... items) {
        ArrayList<ImageItem> list = new ArrayList<>();
        for (ImageItem i : items) {
            list.add(i);
        }
        return new Intent().putExtra("extra_result_items", list);
    }

    private FriendsCircleActivity openFeed() {
        // Opens the main feed as me, running the activity through its full setup lifecycle.
        return Robolectric.buildActivity(FriendsCircleActivity.class, withUser(FriendsCircleActivity.class, me)).setup().get();
    }

    @Test
    public void feedShowsMineAndFriendsNewestFirstAndPages() {
        // Ten friend posts, then one of mine, 11 in all. The first page is expected to show 10
        // below the header (11 items), so mine is newest at row 1 and 好友动态10 is at row 2.
        for (int i = 1; i <= 10; i++) {
            publish(friend, 0, "好友动态" + i, "");
        }
        publish(me, 0, "我的动态", "");
        FriendsCircleActivity feed = openFeed();
        RecyclerView list = list(feed, R.id.recycler_view, 11);
        assertEquals("我的动态", text(row(list, 1), R.id.txt_content));
        assertEquals("好友动态10", text(row(list, 2), R.id.txt_content));
        // Scrolling far past the end is expected to load the next page, which brings the oldest
        // post 好友动态1 and raises the count to 12.
        list.scrollBy(0, 100000);
        list(feed, R.id.recycler_view, 12);
        assertEquals("好友动态1", text(row(list, 11), R.id.txt_content));

        // After one more post, onRefresh reloads page one: the count drops back to 11 and the new
        // post sits at row 1.
        publish(friend, 0, "新动态", "");
        feed.onRefresh();
        list(feed, R.id.recycler_view, 11);
        assertEquals("新动态", text(row(list, 1), R.id.txt_content));
    }

    @Test
    public void feedOpensPicturesAndVideoAndDeletesMyPostAfterConfirm() {
        // Newest first, the rows become 1 删掉我 (mine), 2 照片 and 3 视频; with the header that makes 4
        // items.
        publish(friend, 0, "视频", "http://api.circle.example/Video/v.mp4");
        publish(friend, 0, "照片", "http://api.circle.example/image/a.png;http://api.circle.example/image/b.png");
        publish(me, 0, "删掉我", "");
        FriendsCircleActivity feed = openFeed();
        RecyclerView list = list(feed, R.id.recycler_view, 4);
        // A friend's post must show no delete button.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.txt_delet).getVisibility());

        ((android.view.ViewGroup) row(list, 2).findViewById(R.id.nine_grid_view)).getChildAt(1).performClick();
        // Clicking the second of the two pictures opens the in-screen image watcher rather than
        // starting an activity.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.image_watcher).getVisibility());

        row(list, 3).findViewById(R.id.ll_video).performClick();
        // The video row starts the preview screen without a result, and the screen is built from
        // that intent to check its video view.
        Intent preview = shadowOf(feed).getNextStartedActivity();
        assertEquals(MMPreviewActivity.class.getName(), preview.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(MMPreviewActivity.class, preview).setup().get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.videoView).getVisibility());

        // Deleting my post goes through the confirm dialog. Afterwards the list shrinks to 3, and
        // the friend's feed holds only the two friend posts.
        row(list, 1).findViewById(R.id.txt_delet).performClick();
        confirm();
        list(feed, R.id.recycler_view, 3);
        assertEquals("[照片|http://api.circle.example/image/a.png;http://api.circle.example/image/b.png, 视频|http://api.circle.example/Video/v.mp4]", feed(friend).toString());
    }

    @Test
    public void textPostFromLongPressReachesBothFeeds() {
        FriendsCircleActivity feed = openFeed();
        // An empty feed shows the no-data image; waiting on it also ensures the first load is done
        // before the long press.
        StandIn.waitFor(() -> feed.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        feed.findViewById(R.id.ll_right).performLongClick();
        // peek leaves the start pending so compose can still take it; a long press asks for a
        // text-only composer.
        Intent compose = shadowOf(feed).peekNextStartedActivityForResult().intent;
        assertEquals("text", compose.getStringExtra("type"));
        compose(feed, "今天天气不错");
        // Robolectric does not deliver results by itself, so RESULT_OK is passed back to the feed,
        // which then shows the new post.
        shadowOf(feed).receiveResult(compose, Activity.RESULT_OK, null);
        RecyclerView list = list(feed, R.id.recycler_view, 2);
        assertEquals("今天天气不错", text(row(list, 1), R.id.txt_content));
        // The friend sees the post with an empty image field.
        assertEquals("[今天天气不错|]", feed(friend).toString());
    }

    @Test
    public void photosFromThePickerAndAVideoArePosted() throws IOException {
        FriendsCircleActivity feed = openFeed();
        // A plain click opens a choice dialog; ll_photo goes to the picker, which is answered with
        // two 64-byte jpg files.
        feed.findViewById(R.id.ll_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_photo).performClick();
        Intent picker = answer(feed, picked(item(file("a.jpg", 64), 0), item(file("b.jpg", 64), 0)));
        // The picker is asked for at most 9 items.
        assertEquals(9, picker.getIntExtra("limit", 0));
        compose(feed, "两张照片");

        feed.findViewById(R.id.ll_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_photo).performClick();
        // The second post is a single mp4 item with duration 5000.
        answer(feed, picked(item(file("c.mp4", 256), 5000)));
        compose(feed, "一段视频");

        List<String> posts = feed(friend);
        // Uploaded files get server-made names, so only patterns are checked: the video under
        // /Video/, and the photos under /image/ joined by a semicolon. The video post is newer, so
        // it comes first.
        assertTrue(posts.get(0), posts.get(0).matches("一段视频\\|http://api\\.circle\\.example/Video/\\w+\\.mp4"));
        assertTrue(posts.get(1), posts.get(1).matches("两张照片\\|http://api\\.circle\\.example/image/\\w+\\.jpg;http://api\\.circle\\.example/image/\\w+\\.jpg"));
    }

    @Test
    public void photoTakenWithTheCameraIsPosted() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FriendsCircleActivity feed = openFeed();
        feed.findViewById(R.id.ll_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_shot).performClick();
        Intent camera = shadowOf(feed).getNextStartedActivityForResult().intent;
        // The camera screen is built from the feed's intent. After the shutter click, its own
        // result code and intent are forwarded to the feed, which then opens the composer.
        Activity shot = Robolectric.buildActivity(TakePhotoActivity.class, camera).setup().get();
        shot.findViewById(R.id.btn_shutter).performClick();
        shadowOf(feed).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        compose(feed, "拍的");
        // The shot is posted as a jpg under /image/.
        assertTrue(feed(friend).get(0).matches("拍的\\|http://api\\.circle\\.example/image/\\w+\\.jpg"));
    }

    @Test
    public void detailsPraiseCommentAndDeleteMyComment() {
        publish(friend, 0, "求点赞", "");
        FriendsCircleActivity feed = openFeed();
        // Row 1 holds the friend's post; clicking its text starts the details screen for a result.
        row(list(feed, R.id.recycler_view, 2), 1).findViewById(R.id.txt_content).performClick();
        Intent intent = shadowOf(feed).getNextStartedActivityForResult().intent;
        Activity details = Robolectric.buildActivity(FriendsCircleDetailsActivity.class, intent).setup().get();
        TextView praises = details.findViewById(R.id.tv_praise);
        // Praise toggles: the first click brings the count to 1 and the second brings it back to
        // 0.
        details.findViewById(R.id.iv_praise).performClick();
        StandIn.waitFor(() -> praises.getText().toString().equals("1"));
        details.findViewById(R.id.iv_praise).performClick();
        StandIn.waitFor(() -> praises.getText().toString().equals("0"));

        EditText input = details.findViewById(R.id.editText);
        View send = details.findViewById(R.id.sendButton);
        // Whitespace only is refused with a toast, and so is a 101-character text, one over the
        // 100 named in the toast; tap idles the looper after each click.
        input.setText("   ");
        tap(send);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // A new char array holds 101 nul chars, and replacing them gives 101 copies of 好.
        input.setText(new String(new char[101]).replace('\0', '好'));
        tap(send);
        assertEquals("不能超过100个字符", ShadowToast.getTextOfLatestToast());
        input.setText("写得好");
        tap(send);
        VerticalCommentWidget comments = details.findViewById(R.id.vertical_comment_widget);
        StandIn.waitFor(() -> comments.getChildCount() == 1);
        // The comment row shows the author's nickname, a full-width colon and the text.
        assertEquals("小明：写得好", ((TextView) comments.getChildAt(0)).getText().toString());
        // Clicking my own comment offers to delete it, which the dialog confirms.
        comments.getChildAt(0).performClick();
        confirm();
        StandIn.waitFor(() -> comments.getChildCount() == 0);
    }

    @Test
    public void myCircleAFriendsCircleAndChangingMyBackground() throws IOException {
        publish(me, 0, "我的", "");
        publish(friend, 0, "她的", "");
        // The type "oneself" shows my own circle; "friend", given the friend's user, shows her
        // posts and puts her name in the toolbar.
        Activity mine = Robolectric.buildActivity(SoloFriendsCircleActivity.class,
                withUser(SoloFriendsCircleActivity.class, me).putExtra("type", "oneself")).setup().get();
        assertEquals("我的", text(row(list(mine, R.id.recycler_view, 2), 1), R.id.txt_content));
        Activity hers = Robolectric.buildActivity(SoloFriendsCircleActivity.class,
                withUser(SoloFriendsCircleActivity.class, friend).putExtra("type", "friend")).setup().get();
        assertEquals("她的", text(row(list(hers, R.id.recycler_view, 2), 1), R.id.txt_content));
        assertEquals("小红", ((TextView) hers.findViewById(R.id.tv_toolbar_title)).getText().toString());

        // Row 0 is the header; clicking it offers ll_change, and the picker's single image becomes
        // the new background.
        row(list(mine, R.id.recycler_view, 2), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_change).performClick();
        answer(mine, picked(item(file("bg.jpg", 64), 0)));
        StandIn.waitFor(() -> "更换成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads my profile back through the info call, made with the friend's token and my mobile,
        // and checks the stored background URL.
        String bg = String.valueOf(((Map<?, ?>) call(friend, "info", "moblie", me.get("mobile"))).get("backgroundImage"));
        assertTrue(bg, bg.matches("http://api\\.circle\\.example/image/\\w+\\.jpg"));
    }

    @Test
    public void qsCircleShowsTheWorldFeedAndTheFriendsFeed() {
        // account logs in as the stranger, so me has to log in again before the fragment reads the
        // session.
        Map<String, Object> stranger = account("路人");
        // The stranger is no friend. Their type 999 post is expected in the world list, and the
        // friend's type 0 post only in the friends list.
        publish(stranger, 999, "大家好", "");
        publish(friend, 0, "只给好友", "");
        StandIn.loginAs(app, (String) me.get("mobile"), "secret1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist for the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QSFriendCircleFragment()).commitNow();
        assertEquals("大家好", text(row(list(host, R.id.recycler_view_world, 2), 1), R.id.txt_content));
        // tv_friend_circle switches to the friends list, which must then be visible.
        host.findViewById(R.id.tv_friend_circle).performClick();
        RecyclerView friends = list(host, R.id.recycler_view, 2);
        assertEquals(View.VISIBLE, friends.getVisibility());
        assertEquals("只给好友", text(row(friends, 1), R.id.txt_content));
    }
}
