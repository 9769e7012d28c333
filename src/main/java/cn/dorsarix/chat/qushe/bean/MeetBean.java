/*
 * Profile record for one user in a meet listing: an id, portrait and nickname, numeric gender, age
 * and height, occupation, salary and place names, a distance, three verification flags and a
 * hopeMoney amount. It holds data only, with a getter and setter for each field and no checks on
 * any value. The sample payload in the doc comment has no portrait.
 */
package cn.dorsarix.chat.qushe.bean;

public class MeetBean {

    /**
     * userId : 62
     * nickName : 
     * gender : 1
     * age : 11
     * height : 145
     * occupationName : 软件开发工程师
     * salaryName : 300-399 US$
     * habitation : 美国 内布拉斯加州 引退
     * distance : 0
     * portraitVerify : false
     * identityVerify : false
     * studentVerify : false
     * hopeMoney : 0
     */

    private int userId;
    /**
     * Not in the sample payload above, so it can be null when absent.
     */
    private String portrait;
    private String nickName;
    /**
     * Numeric code; the sample uses 1, and no mapping to text is defined here.
     */
    private int gender;
    private int age;
    private int height;
    private String occupationName;
    private String salaryName;
    private String habitation;
    /**
     * Kept as a double, so fractional values are held; the sample is 0.
     */
    private double distance;
    /**
     * The three verification flags are boxed Booleans and can be null; callers unboxing them in a
     * condition must check for null first.
     */
    private Boolean portraitVerify;
    private Boolean identityVerify;
    private Boolean studentVerify;
    /**
     * Also a double, 0 in the sample; no currency or unit is attached here.
     */
    private double hopeMoney;

    /**
     * Arguments are assigned in declaration order; several neighbours share a type, such as
     * gender, age and height as ints, so swapped arguments compile without error.
     */
    public MeetBean(int userId, String portrait, String nickName, int gender, int age, int height, String occupationName, String salaryName, String habitation, double distance, Boolean portraitVerify, Boolean identityVerify, Boolean studentVerify, double hopeMoney) {
        this.userId = userId;
        this.portrait = portrait;
        this.nickName = nickName;
        this.gender = gender;
        this.age = age;
        this.height = height;
        this.occupationName = occupationName;
        this.salaryName = salaryName;
        this.habitation = habitation;
        this.distance = distance;
        this.portraitVerify = portraitVerify;
        this.identityVerify = identityVerify;
        this.studentVerify = studentVerify;
        this.hopeMoney = hopeMoney;
    }

    public int getAge() {
        return age;
    }

    /**
     * Returned as stored; this class computes no distance.
     */
    public double getDistance() {
        return distance;
    }

    public int getGender() {
        return gender;
    }

    public String getHabitation() {
        return habitation;
    }

    public int getHeight() {
        return height;
    }

    public double getHopeMoney() {
        return hopeMoney;
    }

    public Boolean getIdentityVerify() {
        return identityVerify;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOccupationName() {
        return occupationName;
    }

    public String getPortrait() {
        return portrait;
    }

    public Boolean getPortraitVerify() {
        return portraitVerify;
    }

    public String getSalaryName() {
        return salaryName;
    }

    public Boolean getStudentVerify() {
        return studentVerify;
    }

    /**
     * The only identifier here; equals and hashCode are not overridden, so two records with the
     * same id are still different objects.
     */
    public int getUserId() {
        return userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHabitation(String habitation) {
        this.habitation = habitation;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHopeMoney(double hopeMoney) {
        this.hopeMoney = hopeMoney;
    }

    public void setIdentityVerify(Boolean identityVerify) {
        this.identityVerify = identityVerify;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setPortraitVerify(Boolean portraitVerify) {
        this.portraitVerify = portraitVerify;
    }

    public void setSalaryName(String salaryName) {
        this.salaryName = salaryName;
    }

    public void setStudentVerify(Boolean studentVerify) {
        this.studentVerify = studentVerify;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Prints all fourteen fields, including nickname and place, so logging it writes the whole
     * profile.
     */
    @Override
    public String toString() {
        return "MeetBean{" +
                "userId=" + userId +
                ", portrait='" + portrait + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender=" + gender +
                ", age=" + age +
                ", height=" + height +
                ", occupationName='" + occupationName + '\'' +
                ", salaryName='" + salaryName + '\'' +
                ", habitation='" + habitation + '\'' +
                ", distance=" + distance +
                ", portraitVerify=" + portraitVerify +
                ", identityVerify=" + identityVerify +
                ", studentVerify=" + studentVerify +
                ", hopeMoney=" + hopeMoney +
                '}';
    }
}
