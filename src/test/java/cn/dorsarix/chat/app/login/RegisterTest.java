/*
 * Drives registration from the login screen against the local server and then logs in with the new
 * account. fillForm does the part the test runs twice: it opens the registration screen, enters a
 * nickname, a password pair that differs, the mobile and the SMS code polled from the server's
 * admin side, then ticks and confirms the agreement. The test then sets a portrait through the
 * picker's result and checks the mismatch toast, a successful registration, the refusal of the
 * same mobile and a password login.
 */
package cn.dorsarix.chat.app.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.lqr.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import cn.dorsarix.chat.AppLauncher;
import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.app.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity fillForm(String mobile) throws Exception {
        Activity login = AppLauncher.launchApp();
        login.findViewById(R.id.tv_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The register link's started intent is started as a real activity so its form can be
        // filled.
        Activity register = AppLauncher.start(shadowOf(login).getNextStartedActivity());
        type(register, R.id.et_nickname, "注册用户");
        type(register, R.id.et_password, "password123");
        // The repeat differs by one character so the first register click meets the mismatch
        // check; callers retype it before registering for real.
        type(register, R.id.et_repetition_password, "password124");
        type(register, R.id.et_mobile, mobile);
        register.findViewById(R.id.tv_getcode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.waitFor(() -> StandIn.smsCode(mobile) != null);
        type(register, R.id.et_code, StandIn.smsCode(mobile));
        register.findViewById(R.id.iv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ticking the agreement opens a dialog, and tv_sure confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return register;
    }

    @Test
    public void registerWithPortraitThenLogIn() throws Exception {
        String mobile = StandIn.newMobile();
        // Started before fillForm, which polls the server for the SMS code.
        StandIn.start();
        Activity register = fillForm(mobile);
        StandIn.assertPagesServed(register, R.id.tv_user_agreement, R.id.tv_privacy_policy);

        register.findViewById(R.id.iv_portrait).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        File picture = new File(register.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 300x300 PNG gives the screen a readable file to upload; the picker's own UI
            // is skipped by handing the file back as its result list under "extra_result_items".
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(register).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", items));
        Field uploaded = RegisterActivity.class.getDeclaredField("mimagePath");
        uploaded.setAccessible(true);
        StandIn.waitFor(() -> {
            try {
                // mimagePath is null until set, so startsWith throws a NullPointerException that
                // waitFor counts as not yet; the field becomes an http URL once the upload has
                // answered.
                return ((String) uploaded.get(register)).startsWith("http");
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });

        register.findViewById(R.id.bt_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checked straight after idle, so this toast appears without waiting on the server.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_repetition_password, "password123");
        register.findViewById(R.id.bt_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        // The stored account's portrait is the uploaded URL, so the registration carried it.
        assertTrue(StandIn.admin("/_admin/account?mobile=" + mobile).contains("\"portrait\":\"http"));

        Activity again = fillForm(mobile);
        type(again, R.id.et_repetition_password, "password123");
        again.findViewById(R.id.bt_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second registration of the same mobile, with a fresh code, is refused by the server.
        waitForToast("该手机号已注册，请直接登录");

        Activity login = AppLauncher.launchApp();
        login.findViewById(R.id.tv_code_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.iv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(login, R.id.et_account, mobile);
        type(login, R.id.et_password, "password123");
        login.findViewById(R.id.bt_password_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.waitFor(() -> {
            // peekNextStartedActivity leaves the intent queued, so a round that returns false can
            // look again on the next one.
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
