/*
 * Read-only reply holder with eight fields, getters and no setters, so values arrive only through
 * field-level filling; the primitive money, number, type and status read as 0 when absent.
 */
package cn.dorsarix.chat.redpacketui.model;

/**
 * Reply to creating a red packet or a transfer.
 */
public class LotteryCreateResult {
    private String lotteryId;
    private double money;
    private int number;
    private String sendIMUid;
    private String description;
    private String createDate;
    private int type;
    private int status;

    public String getLotteryId() {
        return lotteryId;
    }

    public double getMoney() {
        return money;
    }

    public int getNumber() {
        return number;
    }

    public String getSendIMUid() {
        return sendIMUid;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
