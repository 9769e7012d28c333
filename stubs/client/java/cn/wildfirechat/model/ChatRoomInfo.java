// Part of the IM client SDK replacement: a chat room the IM server holds, with how many accounts
// are in it now.
package cn.wildfirechat.model;

public class ChatRoomInfo {
    public String chatRoomId;
    public String title;
    public int memberCount;
}
