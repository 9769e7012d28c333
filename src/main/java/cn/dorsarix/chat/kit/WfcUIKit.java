package cn.dorsarix.chat.kit;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import org.webrtc.ContextUtils;

import cn.dorsarix.chat.app.Config;
import cn.wildfirechat.remote.ChatManager;

/**
 * Kit setup: the IM client for the app's IM server.
 */
public class WfcUIKit {
    /**
     * Set once in init and never read in this class.
     */
    private Application application;

    public void init(Application application) {
        this.application = application;
        // WebRTC's ContextUtils is given the application context before the chat client starts.
        ContextUtils.initialize(application);
        // The server address is Config's host and port joined with a colon.
        ChatManager.init(application, Config.IM_SERVER_HOST + ":" + Config.IM_SERVER_PORT);
        // This must follow ChatManager.init, which creates the instance that the holder stores.
        ChatManagerHolder.gChatManager = ChatManager.Instance();
    }

    /**
     * Audio/video calls need a VoIP engine, which this build does not carry: it says so.
     */
    public static void onCall(Context context, String targetId, boolean singleCall, boolean audioOnly) {
        Toast.makeText(context, "暂不支持音视频通话", Toast.LENGTH_SHORT).show();
    }
}
