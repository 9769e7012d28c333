/*
 * Checks that launching the app against the local server, with no session set up, ends on the
 * login screen with its landing pane shown.
 */
package cn.dorsarix.chat.app.main;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dorsarix.chat.AppLauncher;
import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.app.login.NewLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesLoginScreen() throws Exception {
        // Starts the server only if nothing already listens on its port.
        StandIn.start();
        Activity screen = AppLauncher.launchApp();
        assertTrue(screen instanceof NewLoginActivity);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_login_page).getVisibility());
    }
}
