// Part of the IM client SDK replacement: what the app keeps as JSON in UserInfo.extra.
package cn.wildfirechat.model;

public class UserInfoExtra {
    private String signature;
    private int qrCodeNo;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getQrCodeNo() {
        return qrCodeNo;
    }

    public void setQrCodeNo(int qrCodeNo) {
        this.qrCodeNo = qrCodeNo;
    }
}
