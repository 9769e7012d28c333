package cn.dorsarix.chat.kit.beans;

/**
 * Reply of the account-ID lookup: the user-visible ID of an IM user.
 */
public class SelectAccountBean {
    /**
     * There is no setter, so only a field-writing parser fills this; it stays null when absent.
     */
    private String userId;

    public String getUserId() {
        return userId;
    }
}
