/*
 * Holds a single identity verification flag.
 */
package cn.dorsarix.chat.qushe.bean;

/**
 * 证件认证状态
 */

public class IdentityVerifyBean {

    /**
     * identityVerify : false
     */

    private Boolean identityVerify;

    public IdentityVerifyBean(Boolean identityVerify) {
        this.identityVerify = identityVerify;
    }

    /**
     * Returns the boxed Boolean, which can be null; unboxing a null result in a condition throws
     * NullPointerException.
     */
    public Boolean getIdentityVerify() {
        return identityVerify;
    }

    public void setIdentityVerify(Boolean identityVerify) {
        this.identityVerify = identityVerify;
    }

    @Override
    public String toString() {
        return "IdentityVerifyBean{" +
                "identityVerify=" + identityVerify +
                '}';
    }
}
