/*
 * Pairs a boxed balance amount with a boxed identity flag, both set in the constructor and both
 * nullable.
 */
package cn.dorsarix.chat.redpacketui.model;

public class QSBalanceResult {
    private Double amount;
    private Boolean identityVerify;

    public Double getAmount() {
        return amount;
    }

    /**
     * Returns a Boolean box, so unboxing a null value in a condition throws.
     */
    public Boolean getIdentityVerify() {
        return identityVerify;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setIdentityVerify(Boolean identityVerify) {
        this.identityVerify = identityVerify;
    }

    public QSBalanceResult(Double amount, Boolean identityVerify) {
        this.amount = amount;
        this.identityVerify = identityVerify;
    }

    /**
     * Prints both fields, writing null as the word null.
     */
    @Override
    public String toString() {
        return "QSBalanceResult{" +
                "amount=" + amount +
                ", identityVerify=" + identityVerify +
                '}';
    }
}
