/*
 * Holds five string values of a recharge reply behind plain getters and setters, with no
 * validation or defaults, so any field that is never set stays null.
 */
package cn.dorsarix.chat.redpacketui.model;

public class RechargeResult {

    /**
     * Four of these names, bizUserId, orderNo, bizOrderNo and tradeNo, match parameters that
     * BankCardDetailPresenter.confirmPay posts; validateType has no counterpart there.
     */
    private String bizOrderNo;
    private String bizUserId;
    private String orderNo;
    private String tradeNo;
    private String validateType;

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public String getBizUserId() {
        return bizUserId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getValidateType() {
        return validateType;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setValidateType(String validateType) {
        this.validateType = validateType;
    }
}
