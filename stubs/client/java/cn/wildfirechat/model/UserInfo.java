// Part of the IM client SDK replacement: a user as the IM server knows them (also read by Gson
// from the app server's JSON).
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    public String userId;
    /** The app-server account uid as a decimal string. */
    public String name;
    public String displayName;
    public String portrait;
    public String mobile;
    /** 1 male, 2 female, else unknown. */
    public int gender;
    /** JSON text of UserInfoExtra. */
    public String extra;
    /** The alias the current user gave this user, or null. */
    public String friendAlias;

    public UserInfo() {
    }

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(portrait);
        dest.writeString(mobile);
        dest.writeInt(gender);
        dest.writeString(extra);
        dest.writeString(friendAlias);
    }

    protected UserInfo(Parcel in) {
        userId = in.readString();
        name = in.readString();
        displayName = in.readString();
        portrait = in.readString();
        mobile = in.readString();
        gender = in.readInt();
        extra = in.readString();
        friendAlias = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
