package cn.dorsarix.chat.redpacketui.model;

/**
 * Classic wallet balance reply: the amount in yuan, and whether the user's real name is on file.
 */
public class BalanceResult {
    /**
     * Boxed, so these are null when the reply leaves them out. Unboxing them then throws.
     */
    private Double amount;
    private Boolean identityVerify;

    public Double getAmount() {
        return amount;
    }

    public Boolean getIdentityVerify() {
        return identityVerify;
    }
}
