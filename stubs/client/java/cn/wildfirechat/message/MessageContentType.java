// Part of the IM client SDK replacement: the content type numbers as the client and the stand-in
// IM server exchange them.
package cn.wildfirechat.message;

public class MessageContentType {
    public static final int ContentType_Text = 1;
    public static final int ContentType_Image = 3;
    public static final int ContentType_Location = 4;
    public static final int ContentType_File = 5;
    public static final int ContentType_Video = 6;
    /** What a recalled message's content becomes, for every member. */
    public static final int ContentType_Recall = 80;
    /** Sent to the other side only while it is online; never stored. */
    public static final int ContentType_Typing = 91;
    public static final int ContentType_PokeAStamp = 1001;
    public static final int ContentType_ShareCard = 1002;
    public static final int ContentType_RedPacket = 1003;
}
