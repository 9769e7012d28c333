package cn.dorsarix.chat.qushe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import cn.dorsarix.chat.qushe.presenter.QSLoginResult;
import cn.dorsarix.chat.qushe.presenter.QSMyResult;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.qushe.ui.activity.FillPersonInformationActivity;

@RunWith(RobolectricTestRunner.class)
public class QsSessionTest {

    /** QS login with the session's qsToken; a user without a profile is sent to fill one in. */
    @Test
    public void qsLoginThenMissingProfileOpensRegistration() {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject login = QsTestKit.newAccount();
        QsTestKit.openSession(app, login);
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
        assertEquals(login.get("userId").getAsString(), result[0].getImUserId());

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
        QsTestKit.await(() -> failure[0] != 0);
        assertEquals(100, failure[0]);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FillPersonInformationActivity.class.getName(), next.getComponent().getClassName());
    }
}
