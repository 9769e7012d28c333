package cn.dorsarix.chat.kit.common;

/**
 * Outcome of an operation handed back through LiveData: the result on success, or the error code.
 */
public class OperateResult<T> {
    private final T result;
    private final int errorCode;

    public OperateResult(T result, int errorCode) {
        this.result = result;
        this.errorCode = errorCode;
    }

    /**
     * Gives a null result; with errorCode 0 this still counts as success.
     */
    public OperateResult(int errorCode) {
        this(null, errorCode);
    }

    public boolean isSuccess() {
        // Success depends on the code alone; the result may still be null or false.
        return errorCode == 0;
    }

    public T getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
