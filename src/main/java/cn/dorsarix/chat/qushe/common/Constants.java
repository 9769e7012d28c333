package cn.dorsarix.chat.qushe.common;

public class Constants {
    /**
     * The IM client id, kept at login.
     */
    public static String uniqueDeviceId;
}
