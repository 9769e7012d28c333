/*
 * Calls QSPresenter directly with callbacks, outside any screen, and checks both their results and
 * the activities they start on the application context. The first test logs in to QS with the
 * qsToken that openSession saved. With no profile, QSMine then fails with code 100 and starts
 * FillPersonInformationActivity. The second test shows that a reward from an account without
 * real-name binding fails with code 200 and opens QSRealIdCardVerifyActivity. After binding, the
 * same reward fails with code 400 because the wallet was never funded. Results leave the callbacks
 * through one-element arrays, and 0 is the unanswered value the waits watch.
 */
package cn.dorsarix.chat.qushe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dorsarix.chat.app.BaseApp;
import cn.dorsarix.chat.app.Config;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.qushe.presenter.QSLoginResult;
import cn.dorsarix.chat.qushe.presenter.QSMyResult;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.qushe.ui.activity.FillPersonInformationActivity;
import cn.dorsarix.chat.qushe.ui.activity.QSRealIdCardVerifyActivity;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QsSessionTest {

    /** QS login with the session's qsToken; a user without a profile is sent to fill one in. */
    @Test
    public void qsLoginThenMissingProfileOpensRegistration() {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject login = QsTestKit.newAccount();
        QsTestKit.openSession(app, login);
        // Reads the qsToken from Config.SP_NAME, where openSession wrote it; the empty string is
        // only the default for a missing key.
        String qsToken = app.getSharedPreferences(Config.SP_NAME, Context.MODE_PRIVATE).getString("qsToken", "");
        QSLoginResult[] result = new QSLoginResult[1];
        new QSPresenter().QSLogin(qsToken, new SimpleCallback<QSLoginResult>() {
            @Override
            public void onUiSuccess(QSLoginResult r) {
                result[0] = r;
            }

            @Override
            public void onUiFailure(int code, String msg) {
            }
        });
        QsTestKit.await(() -> result[0] != null);
        assertFalse(result[0].isInfoExist());
        // The QS login reply is tied to the chat account: its IM user id equals the userId from
        // the SMS login.
        assertEquals(login.get("userId").getAsString(), result[0].getImUserId());

        // The static flag is cleared before QSMine; the test then expects
        // FillPersonInformationActivity to have been started.
        BaseApp.isAlreadyIntoPersonalImformation = false;
        int[] failure = new int[1];
        new QSPresenter().QSMine(result[0].getTokenId(), new SimpleCallback<QSMyResult>() {
            @Override
            public void onUiSuccess(QSMyResult r) {
            }

            @Override
            public void onUiFailure(int code, String msg) {
                failure[0] = code;
            }
        });
        // onUiSuccess records nothing, so only a failure ends this wait. A failure carrying code 0
        // would look the same as no answer.
        QsTestKit.await(() -> failure[0] != 0);
        assertEquals(100, failure[0]);
        // The start is recorded on the application shadow, not on any activity the test built.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FillPersonInformationActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A reward needs real-name binding: code 200 opens the binding screen; once bound, an empty wallet refuses it. */
    @Test
    public void rewardWithoutRealNameOpensBinding() {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject me = QsTestKit.newAccount();
        JsonObject other = QsTestKit.newAccount();
        QsTestKit.register(me, "小红", 0, "1998-05-01");
        // Only the receiver's QS user id is kept, as the target of QSLove.
        int otherId = QsTestKit.register(other, "小刚", 1, "1996-03-02");
        QsTestKit.openSession(app, me);
        String tokenId = me.get("qsToken").getAsString();
        // Cleared before the reward; the 200 reply below is expected to start the binding screen.
        BaseApp.isAlreadyIntoAuthentication = false;
        int[] code = new int[1];
        String[] message = new String[1];
        // One callback serves both reward calls. Success writes 1 so that it stays distinct from
        // the failure codes 200 and 400.
        SimpleCallback<FriendsCircleStatusResult> reward = new SimpleCallback<FriendsCircleStatusResult>() {
            @Override
            public void onUiSuccess(FriendsCircleStatusResult r) {
                code[0] = 1;
            }

            @Override
            public void onUiFailure(int failure, String msg) {
                code[0] = failure;
                message[0] = msg;
            }
        };
        // Sends a reward of 5.2 from this account to the receiver's QS user id.
        new QSPresenter().QSLove(tokenId, otherId, 5.2, reward);
        QsTestKit.await(() -> code[0] != 0);
        assertEquals(200, code[0]);
        assertEquals(QSRealIdCardVerifyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> id = new HashMap<>();
        id.put("name", "王小红");
        id.put("identityCard", "110105194912310021");
        // The server refuses the first card number and accepts the second; the two differ only in
        // their last character.
        assertFalse(QsTestKit.love(me, "identityVerify", id).getAsJsonObject("data").get("identityVerify").getAsBoolean());
        id.put("identityCard", "11010519491231002X");
        assertTrue(QsTestKit.love(me, "identityVerify", id).getAsJsonObject("data").get("identityVerify").getAsBoolean());
        // Reset so the second wait is met by the new reply rather than the stored 200.
        code[0] = 0;
        new QSPresenter().QSLove(tokenId, otherId, 5.2, reward);
        QsTestKit.await(() -> code[0] != 0);
        assertEquals(400, code[0]);
        assertEquals("余额不足，请先充值", message[0]);
    }
}
