/*
 * Turns a scanned QR text, or an image file holding one, into an action. decode reads an image
 * into text. handle parses that text with parse, which checks the link prefix, decrypts the rest
 * into key/value fields, and then dispatches on the type field. A user code is checked against the
 * number in the user's extra JSON before the profile opens. A group code goes through joinGroup,
 * which checks membership and the group's number and then asks the group server to add the user.
 */
package cn.dorsarix.chat.kit.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import cn.dorsarix.chat.kit.conversation.ConversationActivity;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.user.UserInfoActivity;
import cn.dorsarix.chat.kit.utils.aes.AESUtils;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ExtraGroupInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.model.UserInfoExtra;
import cn.wildfirechat.remote.ChatManager;

/**
 * Reads what QRCodeActivity draws: the link prefix, then the AES-encrypted
 * "type:user|group,id:..,qrCodeNo:..,userId:.." text. A user's code opens the profile; a group's
 * code joins the group (through the member who shared it) and opens its chat. A code whose number
 * is older than the target's current one was reset and is refused.
 */
public class QRCodeScanner {
    private static final String KEY = "YOUR_16_BYTE_KEY";
    /**
     * Only texts starting with this exact prefix are parsed; everything after it is the encrypted
     * payload.
     */
    private static final String HEAD = "https://a.app.qq.com/o/simple.jsp?pkgname=cn.dorsarix.chat&key=dorsarix://&param=";

    /**
     * The text of the QR code in an image file, or null when there is none.
     */
    public static String decode(String imagePath) {
        Bitmap bitmap;
        // A read error and an undecodable image both end as a null bitmap, so the method returns
        // null instead of throwing.
        try (InputStream in = new FileInputStream(imagePath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            return null;
        }
        // One ARGB int per pixel, row by row, as RGBLuminanceSource expects; a 300×300 image gives
        // 90,000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<DecodeHintType, Object> hints = new HashMap<>();
        // TRY_HARDER spends more time searching the image. The character set makes byte-mode text
        // be read as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // Only the first of the codes found is used. When none is found, the reader throws instead
        // of returning an empty array.
        try {
            // the multi reader's finder copes with crisp drawn codes that the single reader misreads
            return new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), hints)[0].getText();
        } catch (ReaderException e) {
            // Every reader failure is treated the same way: as no readable code.
            return null;
        }
    }

    /**
     * Decodes the image file and acts on its code.
     */
    public static void scanImageFile(FragmentActivity activity, String imagePath) {
        // null covers both an unreadable file and an image without a code.
        String text = decode(imagePath);
        if (text == null) {
            Toast.makeText(activity, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        handle(activity, text);
    }

    public static void handle(FragmentActivity activity, String scanned) {
        Map<String, String> fields = parse(scanned);
        String id = fields.get("id");
        // Both id and qrCodeNo must be present. parse returns an empty map for foreign or
        // undecryptable texts, so those are refused here too.
        if (id == null || fields.get("qrCodeNo") == null) {
            Toast.makeText(activity, "无法识别的二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        int qrCodeNo;
        try {
            // "3" parses to 3, while "abc" or a number beyond int range is refused as
            // unrecognised.
            qrCodeNo = Integer.parseInt(fields.get("qrCodeNo"));
        } catch (NumberFormatException e) {
            Toast.makeText(activity, "无法识别的二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("user".equals(fields.get("type"))) {
            UserInfo userInfo = ChatManager.Instance().getUserInfo(id, false);
            UserInfoExtra extra = null;
            try {
                extra = new Gson().fromJson(userInfo.extra, UserInfoExtra.class);
            } catch (RuntimeException ignored) {
                // no extra: the code number is 0
            }
            // The code's number must equal the user's current one. A missing or unparsable extra
            // counts as 0, so a code carrying 2 against a stored 3 is refused, while a code
            // carrying 0 matches a user without an extra.
            if ((extra == null ? 0 : extra.getQrCodeNo()) != qrCodeNo) {
                Toast.makeText(activity, "该二维码已失效", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(activity, UserInfoActivity.class);
            intent.putExtra("userInfo", userInfo);
            activity.startActivity(intent);
        } else if ("group".equals(fields.get("type"))) {
            // userId in the code names the member who shared it and is passed on to the server. It
            // is null when the code lacks it.
            joinGroup(activity, id, qrCodeNo, fields.get("userId"));
        } else {
            Toast.makeText(activity, "无法识别的二维码", Toast.LENGTH_SHORT).show();
        }
    }

    private static void joinGroup(FragmentActivity activity, String groupId, int qrCodeNo, String sharerId) {
        // An existing member skips the number check and the request, and the chat opens at once,
        // even for an outdated code.
        if (ChatManager.Instance().getGroupMember(groupId, ChatManager.Instance().getUserId()) != null) {
            openGroup(activity, groupId);
            return;
        }
        GroupInfo groupInfo = ChatManager.Instance().getGroupInfo(groupId, false);
        ExtraGroupInfo extra = null;
        try {
            // Missing local group info or an empty extra leaves extra null. Malformed JSON is
            // caught below with the same result.
            extra = groupInfo == null || TextUtils.isEmpty(groupInfo.extra) ? null : new Gson().fromJson(groupInfo.extra, ExtraGroupInfo.class);
        } catch (RuntimeException ignored) {
            // no extra: the code number is 0
        }
        // The number check runs only when the group is known locally; for an unknown group the
        // server decides. A code with 2 against a stored 3 is refused, and a code with 0 passes
        // when no extra is stored.
        if (groupInfo != null && (extra == null ? 0 : extra.getQrCodeNo()) != qrCodeNo) {
            Toast.makeText(activity, "该二维码已失效", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("qrCodeNo", qrCodeNo);
        params.put("userId", sharerId);
        // SimpleCallback posts the results to the main thread, so the Toasts and startActivity
        // below run there. The chat opens only after the server accepts.
        OKHttpHelper.postGroup("http://group-api.example/api/group/joinByQrCode", params, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                Toast.makeText(activity, "已加入群聊", Toast.LENGTH_SHORT).show();
                openGroup(activity, groupId);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Shows the server's message when it sent one, otherwise a generic failure text.
                Toast.makeText(activity, TextUtils.isEmpty(msg) ? "加入群聊失败" : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void openGroup(FragmentActivity activity, String groupId) {
        activity.startActivity(ConversationActivity.buildConversationIntent(activity, Conversation.ConversationType.Group, groupId, 0));
    }

    /**
     * The fields of a scanned code, or none when it is not one of this app's codes.
     */
    static Map<String, String> parse(String scanned) {
        Map<String, String> fields = new HashMap<>();
        // Null and texts without the prefix give an empty map, which handle rejects.
        if (scanned == null || !scanned.startsWith(HEAD)) {
            return fields;
        }
        String plain;
        try {
            // A decryption failure, whether thrown or returned as null, also yields an empty map.
            plain = AESUtils.decrypt(scanned.substring(HEAD.length()), KEY);
        } catch (RuntimeException e) {
            return fields;
        }
        if (plain == null) {
            return fields;
        }
        // Pairs are split on commas, and each key from its value on the first colon, so values may
        // contain colons but not commas. Pairs without a key are dropped, and a repeated key keeps
        // its last value. For example, "type:group,id:g1,qrCodeNo:3" gives type=group, id=g1,
        // qrCodeNo=3.
        for (String pair : plain.split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                fields.put(pair.substring(0, colon), pair.substring(colon + 1));
            }
        }
        return fields;
    }
}
