// Part of the IM client SDK replacement: a channel the IM server holds (its owner posts to it).
package cn.wildfirechat.model;

public class ChannelInfo {
    public String channelId;
    public String name;
}
