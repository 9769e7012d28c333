/*
 * Declares the app's custom permission name strings as constants in a nested permission class,
 * each prefixed with the app package name.
 */
package cn.dorsarix.chat;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "cn.dorsarix.chat.permission.C2D_MESSAGE";
        public static final String MESSAGE = "cn.dorsarix.chat.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "cn.dorsarix.chat.permission.MIPUSH_RECEIVE";
    }
}
