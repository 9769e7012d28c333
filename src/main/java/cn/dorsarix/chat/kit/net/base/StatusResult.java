package cn.dorsarix.chat.kit.net.base;

/**
 * Reply without a body: {code, msg}; code 200 is success.
 */
public class StatusResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        // A missing code reads as 0 and fails. Only exactly 200 succeeds, not other 2xx codes.
        return code == 200;
    }
}
