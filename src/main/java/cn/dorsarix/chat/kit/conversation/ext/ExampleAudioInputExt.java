/*
 * Adds a panel entry whose click handler inflates an example layout into the supplied container,
 * and that layout's button closes the panel again through the inherited extension. The icon, title
 * and priority overrides only feed the panel listing; no message is sent and no activity result is
 * handled.
 */
package cn.dorsarix.chat.kit.conversation.ext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.ExtContextMenuItem;
import cn.dorsarix.chat.kit.conversation.ext.core.ConversationExt;
import cn.wildfirechat.model.Conversation;

/**
 * 扩展输入example，示例
 */
public class ExampleAudioInputExt extends ConversationExt {
    @Override
    public int iconResId() {
        return R.mipmap.bg_speech_input;
    }

    // “语音输入”标题，随意
    @Override
    public String title(Context context) {
        return "语音输入";
    }

    // 控制扩展面板的排序，倒序，数字越大，排列越靠前
    @Override
    public int priority() {
        return 100;
    }

    // 点击扩展项时调用本方法
    @ExtContextMenuItem(title = "语音输入")
    public void image(View containerView, Conversation conversation) {
        // The container must be a FrameLayout or this cast throws; inflating with attachToRoot
        // false and then calling addView applies the parent's layout params and attaches the view
        // once.
        FrameLayout frameLayout = (FrameLayout) containerView;
        View view = LayoutInflater.from(context).inflate(R.layout.conversatioin_ext_example_layout, frameLayout, false);
        frameLayout.addView(view);
        extension.disableHideOnScroll();
        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extension.reset();
            }
        });
    }

}
