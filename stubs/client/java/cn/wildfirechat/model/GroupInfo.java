// Part of the IM client SDK replacement: a group as the IM server keeps it.
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupInfo implements Parcelable {

    public enum GroupType {
        Normal, Restricted
    }

    /** The group id. */
    public String target;
    public String name;
    public String portrait;
    /** JSON text of ExtraGroupInfo, "" when none was set. */
    public String extra = "";
    public GroupType type = GroupType.Normal;
    /** 1 when only the owner and managers may speak. */
    public int mute;
    /** 1 when members may not add each other as friends. */
    public int privateChat;
    public String owner;
    public int memberCount;

    public GroupInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(target);
        dest.writeString(name);
        dest.writeString(portrait);
        dest.writeString(extra);
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeInt(mute);
        dest.writeInt(privateChat);
        dest.writeString(owner);
        dest.writeInt(memberCount);
    }

    protected GroupInfo(Parcel in) {
        target = in.readString();
        name = in.readString();
        portrait = in.readString();
        extra = in.readString();
        int t = in.readInt();
        type = t < 0 ? null : GroupType.values()[t];
        mute = in.readInt();
        privateChat = in.readInt();
        owner = in.readString();
        memberCount = in.readInt();
    }

    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel in) {
            return new GroupInfo(in);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
