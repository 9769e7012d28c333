// Part of the IM client SDK replacement: what the app keeps as JSON in GroupInfo.extra.
package cn.wildfirechat.model;

public class ExtraGroupInfo {
    private int memberCall;
    private int burnAfterReading;
    private String notice;
    private int qrCodeNo;
    private int groupStatus;
    private int modifynickname;

    public int getMemberCall() {
        return memberCall;
    }

    public void setMemberCall(int memberCall) {
        this.memberCall = memberCall;
    }

    public int getBurnAfterReading() {
        return burnAfterReading;
    }

    public void setBurnAfterReading(int burnAfterReading) {
        this.burnAfterReading = burnAfterReading;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getQrCodeNo() {
        return qrCodeNo;
    }

    public void setQrCodeNo(int qrCodeNo) {
        this.qrCodeNo = qrCodeNo;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public int getModifynickname() {
        return modifynickname;
    }

    public void setModifynickname(int modifynickname) {
        this.modifynickname = modifynickname;
    }
}
