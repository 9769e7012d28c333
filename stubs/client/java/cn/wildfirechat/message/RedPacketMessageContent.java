// Part of the IM client SDK replacement: the app's red packet / transfer message with the fields
// its wallet screens read and write.
package cn.wildfirechat.message;

import cn.wildfirechat.model.UserInfo;

public class RedPacketMessageContent extends MessageContent {
    public UserInfo sender;
    public UserInfo receiver;
    public String groupID;
    public String redpacketID;
    public String money;
    public int count;
    public String greeting;
    /** yyyy-MM-dd HH:mm:ss */
    public String creatTime;
    public String recieveTime;
    /** 2001 normal, 2003 lucky, 2008 transfer. */
    public int redpacketType;
    /** 0 not opened, 1 opened/received, 2 done/expired, 3 and 4 as the wallet sets them. */
    public int statusType;

    public RedPacketMessageContent() {
    }

    @Override
    public int getType() {
        return MessageContentType.ContentType_RedPacket;
    }

    @Override
    public String digest() {
        return (redpacketType == 2008 ? "[转账]" : "[红包]") + (greeting == null ? "" : greeting);
    }
}
