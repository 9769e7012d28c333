package cn.dorsarix.chat.kit.beans;

import java.io.Serializable;

/**
 * The line under a post: when it was published and where it came from.
 */
public class OtherInfoBean implements Serializable {
    /**
     * Both fields are kept as display text; nothing here parses the time.
     */
    private String time;
    private String source;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
