// Part of the IM client SDK replacement: the body of a message. A content travels as its type
// number plus its fields as JSON (Gson), so every registered content round-trips through the
// stand-in IM server and through a Parcel.
package cn.wildfirechat.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageContent implements Parcelable {
    private static final Gson GSON = new Gson();
    private static final Map<Integer, Class<? extends MessageContent>> TYPES = new HashMap<>();

    static {
        register(MessageContentType.ContentType_Text, TextMessageContent.class);
        register(MessageContentType.ContentType_Image, ImageMessageContent.class);
        register(MessageContentType.ContentType_Location, LocationMessageContent.class);
        register(MessageContentType.ContentType_File, FileMessageContent.class);
        register(MessageContentType.ContentType_Video, VideoMessageContent.class);
        register(MessageContentType.ContentType_Typing, TypingMessageContent.class);
        register(MessageContentType.ContentType_PokeAStamp, PokeAStampMessageContent.class);
        register(MessageContentType.ContentType_ShareCard, ShareCardMessageContent.class);
        register(MessageContentType.ContentType_RedPacket, RedPacketMessageContent.class);
        register(MessageContentType.ContentType_Recall, RecallMessageContent.class);
    }

    private static void register(int type, Class<? extends MessageContent> cls) {
        TYPES.put(type, cls);
    }

    /** The content type number (see MessageContentType). */
    public abstract int getType();

    /** One line for conversation lists and notifications. */
    public abstract String digest();

    /** Text that a message search matches against. */
    public String searchableContent() {
        return digest();
    }

    /** The fields as JSON. */
    public JsonObject encode() {
        return GSON.toJsonTree(this).getAsJsonObject();
    }

    /** The content of the given type read from its JSON fields; an unknown type reads as text. */
    public static MessageContent decode(int type, JsonElement json) {
        Class<? extends MessageContent> cls = TYPES.get(type);
        if (cls == null) {
            return new TextMessageContent("[未知消息]");
        }
        return GSON.fromJson(json == null ? new JsonObject() : json, cls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getType());
        dest.writeString(encode().toString());
    }

    public static final Creator<MessageContent> CREATOR = new Creator<MessageContent>() {
        @Override
        public MessageContent createFromParcel(Parcel in) {
            int type = in.readInt();
            return decode(type, GSON.fromJson(in.readString(), JsonElement.class));
        }

        @Override
        public MessageContent[] newArray(int size) {
            return new MessageContent[size];
        }
    };
}
