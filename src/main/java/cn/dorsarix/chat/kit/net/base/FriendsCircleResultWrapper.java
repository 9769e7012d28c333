package cn.dorsarix.chat.kit.net.base;

/**
 * Circle server reply: {code, errorMessage, data}.
 */
public class FriendsCircleResultWrapper<T> extends FriendsCircleStatusResult {
    /**
     * Null when the reply carries no data field.
     */
    private T data;

    public T getData() {
        return data;
    }
}
