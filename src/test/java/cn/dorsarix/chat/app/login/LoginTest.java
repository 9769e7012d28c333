/*
 * Exercises the login screen against the local server that StandIn.start launches before each
 * test. Each test takes a fresh mobile from StandIn.newMobile, and most register it through the
 * server's API first. The test then types into views by id, clicks, runs the main looper and polls
 * with StandIn.waitFor for a started activity, a toast or a visibility change, since server
 * replies reach the main looper only later. The helpers wrap those steps, and passwordPane opens
 * the password form with the agreement ticked.
 */
package cn.dorsarix.chat.app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.dorsarix.chat.AppLauncher;
import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.app.main.MainActivity;
import cn.dorsarix.chat.kit.user.NewUserFillInofActivity;
import cn.wildfirechat.remote.ChatManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // start returns at once when something already listens on the server's port, so calling it
        // before every test launches the server process only once per JVM.
        StandIn.start();
    }

    /**
     * Sets the text directly without running the looper; the click that follows is what makes the
     * screen act on it.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks the click posted, so the screen's immediate reactions are visible before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent waitForStart(Activity activity) {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the condition keeps it in the
        // one-element array; asking again after waitFor would give the next intent or null.
        StandIn.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void waitForToast(String text) {
        // Polls because the toast only shows after the server reply is posted to the main looper.
        StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity passwordPane() throws Exception {
        Activity login = AppLauncher.launchApp();
        // Switches the login screen to the password form that the tests then fill in.
        click(login, R.id.tv_code_login);
        click(login, R.id.iv_agree);
        return login;
    }

    @Test
    public void passwordLoginOpensMainScreenAndKeepsSession() throws Exception {
        String mobile = StandIn.newMobile();
        StandIn.registerAccount(mobile, "password123", "小明");
        Activity login = passwordPane();
        // Tapping these rows first lets assertPagesServed take their started intents, so
        // waitForStart below sees only the intent from the login click.
        StandIn.assertPagesServed(login, R.id.tv_user_agreement, R.id.tv_privacy_policy);
        type(login, R.id.et_account, mobile);
        type(login, R.id.et_password, "password123");
        click(login, R.id.bt_password_login);

        Intent next = waitForStart(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(ChatManager.Instance().getAccesstoken());
        // The user id the IM client connected with must equal the id written to the "config"
        // preferences, showing the screen stored the same session it opened.
        assertEquals(ChatManager.Instance().getUserId(),
                login.getSharedPreferences("config", Context.MODE_PRIVATE).getString("id", null));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndUnknownAccountReturnsToLanding() throws Exception {
        String mobile = StandIn.newMobile();
        StandIn.registerAccount(mobile, "password123", "小红");
        Activity login = passwordPane();
        type(login, R.id.et_account, mobile);
        type(login, R.id.et_password, "wrong-password");
        click(login, R.id.bt_password_login);
        // The server refuses the password, and the toast shows the message from its reply.
        waitForToast("账号或密码错误");
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_password_login).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());

        // A mobile that was never registered, still with the wrong password, sends the screen back
        // to its landing pane, so the test polls that pane's visibility.
        type(login, R.id.et_account, StandIn.newMobile());
        click(login, R.id.bt_password_login);
        StandIn.waitFor(() -> login.findViewById(R.id.ll_login_page).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.ll_password_login).getVisibility());
    }

    @Test
    public void smsLoginOfNewMobileAsksForNicknameThenOpensMainScreen() throws Exception {
        String mobile = StandIn.newMobile();
        Activity login = AppLauncher.launchApp();
        type(login, R.id.et_mobile, mobile);
        click(login, R.id.bt_getcode);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code_login).getVisibility());
        // admin returns null on 404, so this polls until the server has recorded a code for the
        // mobile.
        StandIn.waitFor(() -> StandIn.smsCode(mobile) != null);
        click(login, R.id.iv_agree);

        // Picks a code that cannot be the one sent: "111111" if the sent code is "000000",
        // otherwise "000000"; e.g. a sent "482913" gives "000000".
        type(login, R.id.et_code, "000000".equals(StandIn.smsCode(mobile)) ? "111111" : "000000");
        click(login, R.id.bt_code_login);
        waitForToast("验证码错误或已过期");

        type(login, R.id.et_code, StandIn.smsCode(mobile));
        click(login, R.id.bt_code_login);
        // With the right code, a mobile without an account leads to the fill-in screen rather than
        // the main screen.
        Intent fill = waitForStart(login);
        assertEquals(NewUserFillInofActivity.class.getName(), fill.getComponent().getClassName());

        Activity fillIn = AppLauncher.start(fill);
        assertEquals("完善资料", ((Toolbar) fillIn.findViewById(R.id.toolbar)).getTitle().toString());
        type(fillIn, R.id.et_nickname, "新朋友");
        click(fillIn, R.id.bt_save);
        assertEquals(MainActivity.class.getName(), waitForStart(fillIn).getComponent().getClassName());
        // The account the server stores for the mobile must now carry the nickname typed on the
        // fill-in screen.
        assertTrue(StandIn.admin("/_admin/account?mobile=" + mobile).contains("新朋友"));
    }

    @Test
    public void savedSessionSkipsLoginUntilServerRefusesIt() throws Exception {
        String mobile = StandIn.newMobile();
        StandIn.registerAccount(mobile, "password123", "小刚");
        Context context = RuntimeEnvironment.getApplication();
        // loginAs connects the IM client and writes the "config" preferences, so the launch skips
        // the login screen.
        StandIn.loginAs(context, mobile, "password123");
        Activity main = AppLauncher.launchApp();
        assertTrue(main instanceof MainActivity);

        // A login elsewhere replaces the session: the next request of this one answers 401, the app
        // drops its session, and the splash screen then leads to the login screen.
        Map<String, Object> form = new HashMap<>();
        form.put("platform", 2);
        form.put("type", 1);
        form.put("account", mobile);
        form.put("password", "password123");
        StandIn.post("http://m.chatapp.example/api/login", form);
        // Saving a nickname is used only to make an authenticated request that the server now
        // refuses.
        Activity fillIn = AppLauncher.start(new Intent(context, NewUserFillInofActivity.class));
        type(fillIn, R.id.et_nickname, "改名");
        click(fillIn, R.id.bt_save);
        Intent splash = waitForStart(fillIn);
        assertEquals(cn.dorsarix.chat.app.main.SplashActivity.class.getName(), splash.getComponent().getClassName());
        // After the refusal the IM client holds no user id, and the next launch stops at the login
        // screen.
        assertNull(ChatManager.Instance().getUserId());
        assertTrue(AppLauncher.launchApp() instanceof NewLoginActivity);
    }
}
