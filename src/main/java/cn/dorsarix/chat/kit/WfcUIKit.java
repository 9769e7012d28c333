package cn.dorsarix.chat.kit;

import android.app.Application;

import org.webrtc.ContextUtils;

import cn.dorsarix.chat.app.Config;
import cn.wildfirechat.remote.ChatManager;

/**
 * Kit setup: the IM client for the app's IM server.
 */
public class WfcUIKit {
    private Application application;

    public void init(Application application) {
        this.application = application;
        ContextUtils.initialize(application);
        ChatManager.init(application, Config.IM_SERVER_HOST + ":" + Config.IM_SERVER_PORT);
        ChatManagerHolder.gChatManager = ChatManager.Instance();
    }
}
