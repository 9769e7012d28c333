/*
 * Holds the fields of a login response as a plain mutable bean: each private field has one getter
 * and one setter that read or write it directly, with no validation, defaults or links between
 * fields. String fields stay null and boolean fields stay false until set, and shopUserId stays 0,
 * so a caller can't tell an unset value from a real false or 0. toString renders every field on
 * one line.
 */
package cn.dorsarix.chat.app.login.model;

public class LoginResult {

    private String userId;

    private String token;

    private String accessuid;

    private String accesstoken;

    private boolean register;

    private boolean haveMoneyCode;

    private boolean setNickname;

    private boolean jumpPassword;

    private boolean consentAgreement;

    private String assistantId;

    private String customer;

    private String inform;

    private String zlid;

    /**
     * Stored exactly as set; nothing in this class derives it from userId or any other field.
     */
    private boolean updataUserId;

    private String broadcast;

    //订单
    private String orderUrl;

    private String shopUrl;

    private String qsToken;

    /**
     * Holds text, not a boolean, so callers compare its string value; it reads null until
     * setIsPayment is called.
     */
    private String isPayment;

    private String groupAssistant;

    private String userCustomerId;

    private String userComplaintId;

    /**
     * Primitive int, so it reads 0 rather than null when never set.
     */
    private int shopUserId;

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getAccessuid() {
        return accessuid;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public String getCustomer() {
        return customer;
    }

    public String getGroupAssistant() {
        return groupAssistant;
    }

    public String getInform() {
        return inform;
    }

    /**
     * Uses the get prefix because the field is a String, while the boolean fields use is-prefixed
     * getters instead.
     */
    public String getIsPayment() {
        return isPayment;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getQsToken() {
        return qsToken;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public int getShopUserId() {
        return shopUserId;
    }

    public String getToken() {
        return token;
    }

    public String getUserComplaintId() {
        return userComplaintId;
    }

    public String getUserCustomerId() {
        return userCustomerId;
    }

    public String getUserId() {
        return userId;
    }

    public String getZlid() {
        return zlid;
    }

    public boolean isConsentAgreement() {
        return consentAgreement;
    }

    public boolean isHaveMoneyCode() {
        return haveMoneyCode;
    }

    public boolean isJumpPassword() {
        return jumpPassword;
    }

    public boolean isRegister() {
        return register;
    }

    public boolean isSetNickname() {
        return setNickname;
    }

    public boolean isUpdataUserId() {
        return updataUserId;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setAccessuid(String accessuid) {
        this.accessuid = accessuid;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public void setConsentAgreement(boolean consentAgreement) {
        this.consentAgreement = consentAgreement;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setGroupAssistant(String groupAssistant) {
        this.groupAssistant = groupAssistant;
    }

    public void setHaveMoneyCode(boolean haveMoneyCode) {
        this.haveMoneyCode = haveMoneyCode;
    }

    public void setInform(String inform) {
        this.inform = inform;
    }

    /**
     * The parameter is named type but is stored in isPayment unchanged, with no check on its text.
     */
    public void setIsPayment(String type) {
        this.isPayment = type;
    }

    public void setJumpPassword(boolean jumpPassword) {
        this.jumpPassword = jumpPassword;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public void setQsToken(String qsToken) {
        this.qsToken = qsToken;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public void setSetNickname(boolean setNickname) {
        this.setNickname = setNickname;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public void setShopUserId(int shopUserId) {
        this.shopUserId = shopUserId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdataUserId(boolean updataUserId) {
        this.updataUserId = updataUserId;
    }

    public void setUserComplaintId(String userComplaintId) {
        this.userComplaintId = userComplaintId;
    }

    public void setUserCustomerId(String userCustomerId) {
        this.userCustomerId = userCustomerId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setZlid(String zlid) {
        this.zlid = zlid;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while the booleans and the int are not, so a
        // null string prints as 'null' in quotes; for example userId "u7" with no token gives
        // userId='u7', token='null'. The token strings are included in full. Fields follow
        // declaration order except that shopUserId is printed before isPayment.
        return "LoginResult{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", accessuid='" + accessuid + '\'' +
                ", accesstoken='" + accesstoken + '\'' +
                ", register=" + register +
                ", haveMoneyCode=" + haveMoneyCode +
                ", setNickname=" + setNickname +
                ", jumpPassword=" + jumpPassword +
                ", consentAgreement=" + consentAgreement +
                ", assistantId='" + assistantId + '\'' +
                ", customer='" + customer + '\'' +
                ", inform='" + inform + '\'' +
                ", zlid='" + zlid + '\'' +
                ", updataUserId=" + updataUserId +
                ", broadcast='" + broadcast + '\'' +
                ", orderUrl='" + orderUrl + '\'' +
                ", shopUrl='" + shopUrl + '\'' +
                ", qsToken='" + qsToken + '\'' +
                ", shopUserId=" + shopUserId +
                ", isPayment='" + isPayment + '\'' +
                ", groupAssistant='" + groupAssistant + '\'' +
                ", userCustomerId='" + userCustomerId + '\'' +
                ", userComplaintId='" + userComplaintId + '\'' +
                '}';
    }
}
