package cn.dorsarix.chat.kit.net.base;

/**
 * Circle server reply without data: {code, errorMessage}; code "000" is success.
 */
public class FriendsCircleStatusResult {
    /**
     * A string, unlike the int codes of the other replies. Only exactly "000" succeeds, so "0" is
     * a failure.
     */
    private String code;
    private String errorMessage;

    public String getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return "000".equals(code);
    }
}
