// Replacement for the IM client SDK's ChatManager (the SDK is not served by any registry); it talks
// to the stand-in server's IM side.
package cn.wildfirechat.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.UUID;

public class ChatManager {
    private static final String SP_NAME = "wildfirechat_session";
    private static ChatManager INST;

    private final Context context;
    private final String serverHost;
    private final SharedPreferences sp;
    private final Handler mainHandler;
    private final Handler workHandler;

    private String userId;
    private String token;
    private String accessuid;
    private String accesstoken;
    private boolean haveMoneyCode;

    private ChatManager(Context context, String serverHost) {
        this.context = context.getApplicationContext();
        this.serverHost = serverHost;
        this.sp = this.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        this.mainHandler = new Handler(Looper.getMainLooper());
        HandlerThread thread = new HandlerThread("wfc-work");
        thread.start();
        this.workHandler = new Handler(thread.getLooper());
        this.userId = sp.getString("userId", null);
        this.token = sp.getString("token", null);
        this.accessuid = sp.getString("accessuid", null);
        this.accesstoken = sp.getString("accesstoken", null);
        this.haveMoneyCode = sp.getBoolean("haveMoneyCode", false);
    }

    /**
     * Sets up the client for the IM server at host[:port]; the session saved by the last connect is
     * restored.
     */
    public static synchronized void init(Context context, String serverHost) {
        if (INST == null) {
            INST = new ChatManager(context, serverHost);
        }
    }

    public static ChatManager Instance() {
        if (INST == null) {
            throw new IllegalStateException("ChatManager.init was not called");
        }
        return INST;
    }

    public boolean connect(String userId, String token, String accessuid, String accesstoken, boolean haveMoneyCode) {
        this.userId = userId;
        this.token = token;
        this.accessuid = accessuid;
        this.accesstoken = accesstoken;
        this.haveMoneyCode = haveMoneyCode;
        sp.edit().putString("userId", userId).putString("token", token)
                .putString("accessuid", accessuid).putString("accesstoken", accesstoken)
                .putBoolean("haveMoneyCode", haveMoneyCode).apply();
        return true;
    }

    /**
     * Ends the connection; clearSession also forgets the saved session, so the next start must log in.
     */
    public void disconnect(boolean disablePush, boolean clearSession) {
        if (clearSession) {
            userId = null;
            token = null;
            accessuid = null;
            accesstoken = null;
            haveMoneyCode = false;
            sp.edit().remove("userId").remove("token").remove("accessuid").remove("accesstoken")
                    .remove("haveMoneyCode").apply();
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getAccessuid() {
        return accessuid;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public boolean isHaveMoneyCode() {
        return haveMoneyCode;
    }

    public void setHaveMoneyCode(boolean haveMoneyCode) {
        this.haveMoneyCode = haveMoneyCode;
        sp.edit().putBoolean("haveMoneyCode", haveMoneyCode).apply();
    }

    /**
     * The device's client id, made once and kept.
     */
    public synchronized String getClientId() {
        String clientId = sp.getString("clientId", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            sp.edit().putString("clientId", clientId).apply();
        }
        return clientId;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }
}
