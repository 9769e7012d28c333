package cn.dorsarix.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.MainActivity;
import cn.dorsarix.chat.app.login.ChangePasswordActivity;
import cn.dorsarix.chat.app.login.ResetPasswordActivity;
import cn.dorsarix.chat.kit.WfcWebViewActivity;
import cn.dorsarix.chat.kit.setting.AboutActivity;
import cn.dorsarix.chat.kit.setting.AccountSafetyActivity;
import cn.dorsarix.chat.kit.setting.SettingActivity;
import cn.dorsarix.chat.kit.user.ChangeZlidActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.WebReChargeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;
    private String mobile;

    @Before
    public void login() {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        mobile = StandIn.newMobile();
        StandIn.registerAccount(mobile, "password1", "小明");
        StandIn.loginAs(app, mobile, "password1");
    }

    @Test
    public void newsTabListsStoredNewsAndOpensArticle() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.launchApp();
        RecyclerView list = main.findViewById(R.id.news_list);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() >= 3);
        // The list must be measured and laid out before it has child views to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WfcWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("https://c.m.163.com/news/a/"));
    }

    /**
     * Runs what a click posted, such as ButterKnife re-enabling clicks (a static flag that outlives
     * the test).
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so a click that a previous click disabled through ButterKnife is accepted again.
     * Fails unless the click starts exactly the given activity.
     */
    private static <T extends Activity> T next(Activity from, int clicked, Class<T> type) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(clicked).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return type.cast(AppLauncher.start(intent));
    }

    @Test
    public void aboutShowsVersionAndFindsNewerOne() throws Exception {
        Activity setting = AppLauncher.start(new Intent(app, SettingActivity.class));
        AboutActivity about = next(setting, R.id.aboutOptionItemView, AboutActivity.class);
        assertEquals("版本号：1.0.0", ((TextView) about.findViewById(R.id.infoTextView)).getText().toString());
        // Version code 2 is higher than the installed one, so the manual check below must open the
        // dialog.
        StandIn.admin("/_admin/version?versionCode=2&versionNumber=1.1.0&url=http://app-download.example/x.apk");
        try {
            about.findViewById(R.id.ll_check_version).performClick();
            // The stored code shows the reply has been handled, so the dialog check after it is
            // not racing the request.
            StandIn.waitFor(() -> "2".equals(app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("update_version_code", "")));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores version 1 even when the test fails, so later tests do not start with an
            // update on offer.
            StandIn.admin("/_admin/version?versionCode=1&versionNumber=1.0.0&url=http://app-download.example/x.apk");
        }
        next(about, R.id.agreementOptionItemView, WebReChargeActivity.class);
        StandIn.assertPagesServed(about, R.id.agreementOptionItemView, R.id.privacyOptionItemView);
    }

    @Test
    public void accountIdChangesOnceAndNewPasswordWorksAtNextLogin() throws Exception {
        Activity setting = AppLauncher.start(new Intent(app, SettingActivity.class));
        AccountSafetyActivity safety = next(setting, R.id.accountSafetyOptionItemView, AccountSafetyActivity.class);
        assertEquals(mobile, ((TextView) safety.findViewById(R.id.mobileTextView)).getText().toString());
        ChangeZlidActivity zlid = next(safety, R.id.rl_zlid, ChangeZlidActivity.class);
        String newId = "id" + mobile;
        ((EditText) zlid.findViewById(R.id.et_zlid)).setText(newId);
        zlid.findViewById(R.id.bt_save).performClick();
        StandIn.waitFor(zlid::isFinishing);
        // The result is handed to the settings screen by hand; finishing ChangeZlidActivity does
        // not deliver it here.
        shadowOf(safety).receiveResult(new Intent(app, ChangeZlidActivity.class), Activity.RESULT_OK, null);
        assertEquals(newId, ((TextView) safety.findViewById(R.id.zlidTextView)).getText().toString());
        // Lets the earlier click re-enable clicks, so the next click is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        safety.findViewById(R.id.rl_zlid).performClick();
        // The account id can change only once, so a second click opens nothing.
        assertNull(shadowOf(safety).getNextStartedActivity());

        ChangePasswordActivity change = next(safety, R.id.ll_change_password, ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.et_old_password)).setText("password1");
        ((EditText) change.findViewById(R.id.et_new_password)).setText("password2");
        ((EditText) change.findViewById(R.id.et_confirm_password)).setText("password2");
        change.findViewById(R.id.bt_save).performClick();
        StandIn.waitFor(change::isFinishing);
        // Logging in with the new id and new password proves both changes reached the server.
        assertNotNull(StandIn.loginAs(app, newId, "password2").get("userId"));
    }

    @Test
    public void resetPasswordNeedsTheSmsCode() throws Exception {
        Activity setting = AppLauncher.start(new Intent(app, SettingActivity.class));
        AccountSafetyActivity safety = next(setting, R.id.accountSafetyOptionItemView, AccountSafetyActivity.class);
        ResetPasswordActivity reset = next(safety, R.id.ll_forget_password, ResetPasswordActivity.class);
        assertEquals(mobile, ((EditText) reset.findViewById(R.id.et_mobile)).getText().toString());
        reset.findViewById(R.id.tv_getcode).performClick();
        StandIn.waitFor(() -> StandIn.smsCode(mobile) != null);
        ((EditText) reset.findViewById(R.id.et_new_password)).setText("password3");
        ((EditText) reset.findViewById(R.id.et_confirm_password)).setText("password3");
        ((EditText) reset.findViewById(R.id.et_code)).setText("000000".equals(StandIn.smsCode(mobile)) ? "111111" : "000000");
        reset.findViewById(R.id.bt_save).performClick();
        StandIn.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must keep the screen open.
        assertFalse(reset.isFinishing());
        ((EditText) reset.findViewById(R.id.et_code)).setText(StandIn.smsCode(mobile));
        reset.findViewById(R.id.bt_save).performClick();
        StandIn.waitFor(reset::isFinishing);
        assertNotNull(StandIn.loginAs(app, mobile, "password3").get("userId"));
    }
}
