/*
 * Gathers the app's fixed settings as interface constants. These cover server hosts and ports, an
 * encryption key and ICE credentials, local storage directories, SharedPreferences file and key
 * names, fixed chat user ids and agreement page URLs. The interface declares no methods, so it
 * only serves as a shared namespace for these values.
 */
package cn.dorsarix.chat.app;

import android.os.Environment;

public interface Config {
    public static final String IM_SERVER_HOST = "chat-im.example";
    public static final int IM_SERVER_PORT = 80;
    public static final String APP_SERVER_HOST = "http://m.app-server.example/api";
    public static final String FriendsCircle_SERVER_HOST = "http://py.chat-im.example";
    public static final String QUSHE_SERVER_HOST = "https://apic.social-api.example/api";
    public static final String GROUP_SERVER_HOST = "http://qun.chat-im.example";
    public static final String BROADCAST_HOST = "broadcast.chat-im.example";
    public static final int APP_SERVER_PORT = 8081;
    public static final String AES_KEY = "AES_KEY_16_CHARS";
    /**
     * This is the upper limit for an audio recording, in seconds, so 120 means two minutes.
     */
    public static final int DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND = 120;
    /**
     * Unlike the other fields, these four paths are built when the class initializes, from the
     * external storage root. They are not compile-time constants and take whatever that root is
     * when Config is first loaded.
     */
    public static final String VIDEO_SAVE_DIR = Environment.getExternalStorageDirectory().getPath() + "/dorsarix/video";
    public static final String AUDIO_SAVE_DIR = Environment.getExternalStorageDirectory().getPath() + "/dorsarix/audio";
    public static final String PHOTO_SAVE_DIR = Environment.getExternalStorageDirectory().getPath() + "/dorsarix/photo";
    public static final String FILE_SAVE_DIR = Environment.getExternalStorageDirectory().getPath() + "/dorsarix/file";
    /**
     * This names a SharedPreferences file; QS_SP_NAME and CONTINUE_SP_NAME below name two more,
     * separate files.
     */
    public static final String SP_NAME = "config";
    public static final String SP_KEY_REAL_IDCARD_VERIFY_NAME = "RealId_Card_Verify_Name";
    public static final String SP_KEY_REAL_IDCARD_VERIFY_IDCARD = "RealId_Card_Verify_IdCard";
    public static final String SP_KEY_NO_REAL_IDCARD_VERIFY = "no_Verify";
    /**
     * These two are key templates. The %s is a String.format specifier, so each substituted value
     * gets its own entry; for example 42 gives show_reception_inform:42.
     */
    public static final String SP_KEY_SHOW_RECEPTION_INFORM_ = "show_reception_inform:%s";
    public static final String SP_KEY_SHOW_INFORM_DETAILS = "show_inform_details:%s";
    public static final String SP_KEY_REAL_IDCARD_VERIFY_NAME_QS = "RealId_Card_Verify_Name_QS";
    public static final String SP_KEY_REAL_IDCARD_VERIFY_IDCARD_QS = "RealId_Card_Verify_IdCard_QS";
    public static final String SP_KEY_NO_REAL_IDCARD_VERIFY_QS = "no_Verify";
    public static final String IS_VERIFIED_BY_REAL_NAME = "is_verified_by_real_name";
    public static final String GROUP_ZHUSHOU_IM_ID = "V8ux-0zz";
    public static final String KEFU_ZIXUN_IM_ID = "6Dw0Q3NN";
    public static final String KEFU_JUBAO_IM_ID = "6Dw0Q3NN";
    public static final String KEFU_ZHUSHOU_IM_ID = "YiOyu1EE";
    /**
     * These are the credentials paired with the TURN server URI in ICE_ADDRESS for building the
     * ICE server entry.
     */
    public static final String ICE_USERNAME = "ICE_USERNAME_PLACEHOLDER";
    public static final String ICE_PASSWORD = "ICE_PASSWORD_PLACEHOLDER";
    public static final String ICE_ADDRESS = "turn:203.0.113.10:3478";
    public static final int NO_AGREE_WITH_THE_PROTOCOL = 121;
    public static final String USER_AGREEMENT = "http://m.app-server.example/agreement/agreement.html";
    public static final String PRIVACY_POLICY = "http://m.app-server.example/agreement/privacypolicy.html";
    public static final String OFFICIAL_WEBSITE = "http://www.app-site.example/";
    public static final String QS_SP_NAME = "qs_config";
    public static final String CONTINUE_SP_NAME = "continue_config";
}
