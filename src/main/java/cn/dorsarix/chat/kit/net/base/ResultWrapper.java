package cn.dorsarix.chat.kit.net.base;

/**
 * Reply with a body: {code, msg, body}.
 */
public class ResultWrapper<T> extends StatusResult {
    /**
     * The payload sits under "body"; null when the reply has none.
     */
    private T body;

    public T getBody() {
        return body;
    }
}
