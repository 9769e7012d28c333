/*
 * Holds a bank name and an account string, set together by the constructor and readable through
 * getters.
 */
package cn.dorsarix.chat.redpacketui.model;

public class QSBankCardBean {

    private String bankName;
    private String account;

    public String getAccount() {
        return account;
    }

    public String getBankName() {
        return bankName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Takes bankName before account; both are strings, so swapping them at a call site still
     * compiles.
     */
    public QSBankCardBean(String bankName, String account) {
        this.bankName = bankName;
        this.account = account;
    }

    @Override
    public String toString() {
        return "QSBankCardBean{" +
                "bankName='" + bankName + '\'' +
                ", account='" + account + '\'' +
                '}';
    }
}
