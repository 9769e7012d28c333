/*
 * Base status for wallet responses: a string code and an error message, where "000" means success.
 */
package cn.dorsarix.chat.qushe.bean;

/**
 * 钱包业务基状态类
 */

public class WalletStatusResult {


    /**
     * code : 000
     * errorMessage : 成功
     */

    private String code;
    private String errorMessage;

    public String getCode() {
        return code;
    }

    /**
     * With no constructor, code stays null until setCode runs, and this call then throws
     * NullPointerException.
     */
    public boolean isSuccess() {
        return code.equals("000");
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "WalletStatusResult{" +
                "code='" + code + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
