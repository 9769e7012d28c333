/*
 * Holds one user's profile data: two ids, a portrait and photo list, age, height, gender,
 * text-only attribute names such as occupation, salary and education, a hope amount and three
 * verification flags. The 24-argument constructor fills every field at once, and each field also
 * has a plain getter and setter, so an instance can be built whole or patched field by field
 * afterwards. No method validates, converts or derives anything, so values come back exactly as
 * they went in. toString lists the fields in constructor-parameter order for logging.
 */
package cn.dorsarix.chat.qushe.presenter;

import java.util.ArrayList;

/**
 * Unlike QSInforResult, attributes such as occupation, salary, marriage status and education are
 * kept only as text names, with no numeric codes alongside them.
 */
public class QSHisInfo {

    /**
     * userId is a String here while QSLoginResult keeps userId as an int, so moving an id between
     * the two types needs a conversion.
     */
    private String userId;
    private String portrait;
    private String nickName;
    private int age;
    private String zodiacName;
    private String constellationName;
    /**
     * gender is an int in this class but a String in QSInforResult; this class gives no meaning to
     * particular values and accepts any int.
     */
    private int gender;
    private String signature;
    /**
     * Height is stored as passed, with no range check, so 0 or a negative number is kept
     * unchanged.
     */
    private int height;
    private String occupationName;
    private String salaryName;
    private String marriageStatusName;
    private String educationName;
    private String university;
    private String hometown;
    private String habitation;
    /**
     * imUserId is declared here but taken second by the constructor, right after userId.
     */
    private String imUserId;
    private String speciality;
    private String hobby;
    /**
     * hopeMoney is a double, so it carries binary floating-point rounding, and toString prints it
     * in Java's default form, for example 3000 prints as 3000.0.
     */
    private double hopeMoney;
    /**
     * The three verification flags are Boolean objects rather than primitives, so each may hold
     * null; unboxing a null one into boolean, as in an if condition, throws NullPointerException.
     */
    private Boolean portraitVerify;
    private Boolean identityVerify;
    private Boolean studentVerify;
    /**
     * The constructor, setPhotos and getPhotos all pass the same list reference without copying,
     * so adding or removing elements through any holder of that list changes what this object
     * reports.
     */
    private ArrayList<String> photos;

    /**
     * Arguments are positional and most share the type String, so swapping two neighbours such as
     * hometown and habitation compiles and is stored without error. The order is userId, imUserId,
     * portrait, photos, then the rest, which differs from the field declaration order.
     */
    public QSHisInfo(String userId, String imUserId,String portrait, ArrayList<String> photos, String nickName, int age, String zodiacName,String constellationName,int gender,String signature, int height, String occupationName, String salaryName, String marriageStatusName, String educationName, String university, String hometown,String habitation, String speciality, String hobby, double hopeMoney, Boolean portraitVerify, Boolean identityVerify, Boolean studentVerify) {
        this.userId = userId;
        this.portrait = portrait;
        this.photos = photos;
        this.nickName = nickName;
        this.age = age;
        this.zodiacName = zodiacName;
        this.constellationName = constellationName;
        this.gender = gender;
        this.signature = signature;
        this.height = height;
        this.occupationName = occupationName;
        this.salaryName = salaryName;
        this.marriageStatusName = marriageStatusName;
        this.educationName = educationName;
        this.university = university;
        this.hometown = hometown;
        this.habitation = habitation;
        this.imUserId = imUserId;
        this.speciality = speciality;
        this.hobby = hobby;
        this.hopeMoney = hopeMoney;
        this.portraitVerify = portraitVerify;
        this.identityVerify = identityVerify;
        this.studentVerify = studentVerify;
    }

    public int getAge() {
        return age;
    }

    public String getConstellationName() {
        return constellationName;
    }

    public String getEducationName() {
        return educationName;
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

    public String getHobby() {
        return hobby;
    }

    public String getHometown() {
        return hometown;
    }

    public double getHopeMoney() {
        return hopeMoney;
    }

    /**
     * Returns the wrapper as stored, possibly null, so a caller can test it with
     * Boolean.TRUE.equals(...) to avoid an unboxing exception.
     */
    public Boolean getIdentityVerify() {
        return identityVerify;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getMarriageStatusName() {
        return marriageStatusName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOccupationName() {
        return occupationName;
    }

    public ArrayList<String> getPhotos() {
        return photos;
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

    public String getSignature() {
        return signature;
    }

    public String getSpeciality() {
        return speciality;
    }

    public Boolean getStudentVerify() {
        return studentVerify;
    }

    public String getUniversity() {
        return university;
    }

    public String getUserId() {
        return userId;
    }

    public String getZodiacName() {
        return zodiacName;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setConstellationName(String constellationName) {
        this.constellationName = constellationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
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

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setHopeMoney(double hopeMoney) {
        this.hopeMoney = hopeMoney;
    }

    public void setIdentityVerify(Boolean identityVerify) {
        this.identityVerify = identityVerify;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public void setMarriageStatusName(String marriageStatusName) {
        this.marriageStatusName = marriageStatusName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    /**
     * Accepts null as well as an empty list; a null list later prints as null in toString, while
     * an empty one prints as [].
     */
    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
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

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setStudentVerify(Boolean studentVerify) {
        this.studentVerify = studentVerify;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setZodiacName(String zodiacName) {
        this.zodiacName = zodiacName;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while numbers, Booleans and the photo list
        // are not. A null String prints as 'null' in quotes, and photos uses ArrayList's own
        // format, for example [a.jpg, b.jpg].
        return "QSHisInfo{" +
                "userId='" + userId + '\'' +
                ", imUserId='" + imUserId + '\'' +
                ", portrait='" + portrait + '\'' +
                ", photos=" + photos +
                ", nickName='" + nickName + '\'' +
                ", age=" + age +
                ", zodiacName='" + zodiacName + '\'' +
                ", constellationName='" + constellationName + '\'' +
                ", gender=" + gender +
                ", signature='" + signature + '\'' +
                ", height=" + height +
                ", occupationName='" + occupationName + '\'' +
                ", salaryName='" + salaryName + '\'' +
                ", marriageStatusName='" + marriageStatusName + '\'' +
                ", educationName='" + educationName + '\'' +
                ", university='" + university + '\'' +
                ", hometown='" + hometown + '\'' +
                ", habitation='" + habitation + '\'' +
                ", speciality='" + speciality + '\'' +
                ", hobby='" + hobby + '\'' +
                ", hopeMoney=" + hopeMoney +
                ", portraitVerify=" + portraitVerify +
                ", identityVerify=" + identityVerify +
                ", studentVerify=" + studentVerify +
                '}';
    }
}
