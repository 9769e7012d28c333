package cn.dorsarix.chat.kit.net.base;

/**
 * Group server reply without a result: {code, msg}; code 200 is success.
 */
public class GroupStatusResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        // Any other code, including a missing one read as 0, is failure.
        return code == 200;
    }
}
