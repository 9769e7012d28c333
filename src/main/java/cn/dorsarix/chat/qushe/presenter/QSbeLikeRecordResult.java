/*
 * Describes one user entry: numeric id, portrait, nickname, age, gender, signature and three
 * verification flags. The constructor sets all nine values in a fixed order, each has a getter and
 * setter, and toString lists them all, quoting only the String fields.
 */
package cn.dorsarix.chat.qushe.presenter;

public class QSbeLikeRecordResult {
    /**
     * userId is an int, matching the numeric id that QSHisInfo, QSLike and QSLove take, so an
     * entry's id can be passed to those requests directly.
     */
    private int userId;
    private String portrait;
    private String nickName;
    private int age;
    /**
     * gender is a bare int; nothing here defines which number means what.
     */
    private int gender;
    private String signature;
    /**
     * The three flags are boxed Boolean, so each may be null. Unboxing a null, as in if
     * (r.getStudentVerify()), throws NullPointerException.
     */
    private Boolean portraitVerify;
    private Boolean identityVerify;
    private Boolean studentVerify;

    /**
     * Argument order matters: several ints and three Booleans sit side by side, so swapping two
     * arguments of the same type still compiles and silently mislabels the values.
     */
    public QSbeLikeRecordResult(int userId, String portrait, String nickName,
                                int age, int gender, String signature,
                                Boolean portraitVerify, Boolean identityVerify, Boolean studentVerify) {
        this.userId = userId;
        this.portrait = portrait;
        this.nickName = nickName;
        this.age = age;
        this.gender = gender;
        this.signature = signature;
        this.portraitVerify = portraitVerify;
        this.identityVerify = identityVerify;
        this.studentVerify = studentVerify;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public Boolean getIdentityVerify() {
        return identityVerify;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public Boolean getPortraitVerify() {
        return portraitVerify;
    }

    public String getSignature() {
        return signature;
    }

    public Boolean getStudentVerify() {
        return studentVerify;
    }

    public int getUserId() {
        return userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIdentityVerify(Boolean identityVerify) {
        this.identityVerify = identityVerify;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setPortraitVerify(Boolean portraitVerify) {
        this.portraitVerify = portraitVerify;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStudentVerify(Boolean studentVerify) {
        this.studentVerify = studentVerify;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "QSbeLikeRecordResult{" +
                "userId=" + userId +
                ", portrait='" + portrait + '\'' +
                ", nickName='" + nickName + '\'' +
                ", age=" + age +
                ", gender=" + gender +
                ", signature='" + signature + '\'' +
                ", portraitVerify=" + portraitVerify +
                ", identityVerify=" + identityVerify +
                ", studentVerify=" + studentVerify +
                '}';
    }
}
