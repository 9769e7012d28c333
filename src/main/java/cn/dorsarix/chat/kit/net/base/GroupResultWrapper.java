package cn.dorsarix.chat.kit.net.base;

/**
 * Group server reply: {code, msg, result}.
 */
public class GroupResultWrapper<T> extends GroupStatusResult {
    /**
     * The payload sits under "result" here, not "body" or "data".
     */
    private T result;

    public T getResult() {
        return result;
    }
}
