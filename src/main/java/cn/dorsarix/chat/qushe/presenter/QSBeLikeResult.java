/*
 * Holds one profile for QSWhoLoveMeAdapter's list as plain mutable state, with a getter and setter
 * per field. The constructor sets all fourteen fields in a fixed positional order and validates
 * nothing, so nulls and any numeric values are stored as given. The three verification flags are
 * Boolean wrappers and may therefore be null.
 */
package cn.dorsarix.chat.qushe.presenter;

public class QSBeLikeResult {
    private int userId;
    private String portrait;
    private String nickName;
    /**
     * QSWhoLoveMeAdapter treats 1 as male and every other value as female.
     */
    private int gender;
    private int age;
    /**
     * An int that the adapter turns into text by string concatenation before formatting it into
     * the height label.
     */
    private int height;
    private String occupationName;
    private String salaryName;
    private String hometown;
    /**
     * Kept as a String, so it is stored and printed as supplied, with no numeric conversion.
     */
    private String distance;
    /**
     * These Boolean wrappers, unlike the primitive flags in QSFriendInfoResult, can hold null; the
     * adapter counts a null portraitVerify as unverified.
     */
    private Boolean portraitVerify;
    private Boolean identityVerify;
    private Boolean studentVerify;
    /**
     * Passed unchanged as the first argument of the reward callback when the card's collect icon
     * is tapped.
     */
    private double hopeMoney;

    /**
     * Arguments are positional and many neighbours share a type, so swapping, for example,
     * occupationName and salaryName still compiles but puts each value under the other's label on
     * the card.
     */
    public QSBeLikeResult(int userId, String portrait, String nickName, int gender, int age, int height, String occupationName, String salaryName, String hometown, String distance, Boolean portraitVerify, Boolean identityVerify, Boolean studentVerify, double hopeMoney) {
        this.userId = userId;
        this.portrait = portrait;
        this.nickName = nickName;
        this.gender = gender;
        this.age = age;
        this.height = height;
        this.occupationName = occupationName;
        this.salaryName = salaryName;
        this.hometown = hometown;
        this.distance = distance;
        this.portraitVerify = portraitVerify;
        this.identityVerify = identityVerify;
        this.studentVerify = studentVerify;
        this.hopeMoney = hopeMoney;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getOccupationName() {
        return occupationName;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    public String getSalaryName() {
        return salaryName;
    }

    public void setSalaryName(String salaryName) {
        this.salaryName = salaryName;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * May return null; unboxing it directly, as in if (getPortraitVerify()), would throw
     * NullPointerException, which is why the adapter compares it with Boolean.TRUE.
     */
    public Boolean getPortraitVerify() {
        return portraitVerify;
    }

    public void setPortraitVerify(Boolean portraitVerify) {
        this.portraitVerify = portraitVerify;
    }

    public Boolean getIdentityVerify() {
        return identityVerify;
    }

    public void setIdentityVerify(Boolean identityVerify) {
        this.identityVerify = identityVerify;
    }

    public Boolean getStudentVerify() {
        return studentVerify;
    }

    public void setStudentVerify(Boolean studentVerify) {
        this.studentVerify = studentVerify;
    }

    public double getHopeMoney() {
        return hopeMoney;
    }

    public void setHopeMoney(double hopeMoney) {
        this.hopeMoney = hopeMoney;
    }

    /**
     * String fields are wrapped in single quotes and a null one prints as 'null'; Boolean flags
     * print as true, false or null.
     */
    @Override
    public String toString() {
        return "QSBeLikeResult{" +
                "userId=" + userId +
                ", portrait='" + portrait + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender=" + gender +
                ", age=" + age +
                ", height=" + height +
                ", occupationName='" + occupationName + '\'' +
                ", salaryName='" + salaryName + '\'' +
                ", hometown='" + hometown + '\'' +
                ", distance='" + distance + '\'' +
                ", portraitVerify=" + portraitVerify +
                ", identityVerify=" + identityVerify +
                ", studentVerify=" + studentVerify +
                ", hopeMoney=" + hopeMoney +
                '}';
    }
}
