/*
 * Holds an account summary: a checkExist flag, nickname, portrait, phone number and two like
 * counters. Every value comes in through the six-argument constructor and can later be replaced
 * through the matching setter; nothing is computed.
 */
package cn.dorsarix.chat.qushe.presenter;

public class QSMyResult {

    private boolean checkExist;
    private String nickName;
    private String portrait;
    private String phone;
    /**
     * newLikeNum and likeNum are separate ints; nothing here derives one from the other or keeps
     * newLikeNum at or below likeNum.
     */
    private int newLikeNum;
    private int likeNum;

    /**
     * This is the only constructor, so every instance must supply all six values. Declaring it
     * means Java adds no no-argument constructor, so code that instantiates the class without
     * arguments cannot create one.
     */
    public QSMyResult(boolean checkExist, String nickName, String portrait,String phone,int newLikeNum,int likeNum){
        this.checkExist = checkExist;
        this.nickName = nickName;
        this.portrait = portrait;
        this.phone = phone;
        this.newLikeNum = newLikeNum;
        this.likeNum = likeNum;
    }
    public int getLikeNum() {
        return likeNum;
    }

    public int getNewLikeNum() {
        return newLikeNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public boolean isCheckExist() {
        return checkExist;
    }

    public void setCheckExist(boolean checkExist) {
        this.checkExist = checkExist;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setNewLikeNum(int newLikeNum) {
        this.newLikeNum = newLikeNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    @Override
    public String toString() {
        // The phone number is printed in full, quoted like the other String fields, and a null
        // value prints as 'null'.
        return "QSMyResult{" +
                "checkExist=" + checkExist +
                ", nickName='" + nickName + '\'' +
                ", portrait='" + portrait + '\'' +
                ", phone='" + phone + '\'' +
                ", newLikeNum=" + newLikeNum +
                ", likeNum=" + likeNum +
                '}';
    }
}
