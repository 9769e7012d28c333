/*
 * Holds a response envelope of three strings: the data payload, a status code and an error
 * message. The constructor sets all three, each has a plain getter and setter, and toString wraps
 * every value in single quotes.
 */
package cn.dorsarix.chat.qushe.presenter;

public class QSPublicResult {
    private String data;
    /**
     * code is a String, so comparing it with a status needs equals, not ==.
     */
    private String code;
    private String errorMessage;

    public QSPublicResult(String data, String code, String errorMessage) {
        this.data = data;
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "QSPublicResult{" +
                "data='" + data + '\'' +
                ", code='" + code + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
