package cn.dorsarix.chat.redpacketui.model;

/**
 * Payment-password check reply: {result: true} when the password is right.
 */
public class CheckMoneyCodeResult {
    /**
     * Primitive, so a reply without "result" reads as false, the same as a wrong password.
     */
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
