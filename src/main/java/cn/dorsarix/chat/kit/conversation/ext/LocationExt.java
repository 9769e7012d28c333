/*
 * Adds a location entry that opens MyLocationActivity to choose a place and sends the returned
 * LocationData as a location message. pickLocation first checks the fine and coarse location
 * permissions on Android M and later; with them it launches the picker and sends a
 * TypingMessageContent built with 3, and the picker's result comes back through onActivityResult.
 */
package cn.dorsarix.chat.kit.conversation.ext;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.third.location.data.LocationData;
import cn.dorsarix.chat.app.third.location.ui.activity.MyLocationActivity;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.annotation.ExtContextMenuItem;
import cn.dorsarix.chat.kit.conversation.ext.core.ConversationExt;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;

public class LocationExt extends ConversationExt {
    private static final int REQUEST_CODE_PICK_LOCATION = 100;

    @Override
    public int iconResId() {
        return R.mipmap.bg_location;
    }

    // “定位”标题，随意
    @Override
    public String title(Context context) {
        return "定位";
    }

    // 控制扩展面板的排序，倒序，数字越大，排列越靠前
    @Override
    public int priority() {
        return 100;
    }

    // 点击扩展项时调用本方法，缺少定位权限时先申请权限
    @ExtContextMenuItem(title = "定位")
    public void pickLocation(View containerView, Conversation conversation) {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // The context must be a WfcBaseActivity for this cast; below M the check is skipped and no
        // runtime permission is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !((WfcBaseActivity) context).checkPermission(perms)) {
            // This branch only asks for the permissions with request code 100; it neither opens
            // the picker nor sends the typing message, so nothing else happens on this click.
            context.requestPermissions(perms, 100);
        } else {
            Intent intent = new Intent(context, MyLocationActivity.class);
            startActivityForResult(intent, REQUEST_CODE_PICK_LOCATION);
            TypingMessageContent typingMessageContent = new TypingMessageContent(3);
            conversationViewModel.sendMessage(typingMessageContent);
        }
    }

    // startActivityForResult 的结果会回调本方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 获取定位对象
            LocationData serializableExtra = (LocationData) data.getSerializableExtra("location");
            conversationViewModel.sendLocationMessage(serializableExtra);
        }
    }
}
