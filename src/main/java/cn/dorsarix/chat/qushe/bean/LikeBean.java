/*
 * Response holder pairing a LikeData payload with a status code and error message, where code
 * "000" marks success.
 */
package cn.dorsarix.chat.qushe.bean;

public class LikeBean {
    /**
     * data : {"disk":5,"member":1}
     * code : 000
     * errorMessage : 成功
     */

    private LikeData data;
    private String code;
    private String errorMessage;

    /**
     * All three fields come from the constructor; the setters can replace each later.
     */
    public LikeBean(LikeData data, String code, String errorMessage) {
        this.data = data;
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public String getCode() {
        return code;
    }

    public LikeData getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Compares the code to "000" as an exact string, so "0" or " 000" count as failures; a null
     * code throws NullPointerException.
     */
    public boolean isSuccess() {
        return code.equals("000");
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(LikeData data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "LikeBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
