// Part of the IM client SDK replacement: a file message.
package cn.wildfirechat.message;

import java.io.File;

public class FileMessageContent extends MediaMessageContent {
    private String name;
    private long size;

    public FileMessageContent() {
    }

    public FileMessageContent(String localPath) {
        this.localPath = localPath;
        File file = new File(localPath);
        this.name = file.getName();
        this.size = file.length();
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int getType() {
        return MessageContentType.ContentType_File;
    }

    @Override
    public String digest() {
        return "[文件]" + name;
    }

    @Override
    public String searchableContent() {
        return name;
    }
}
