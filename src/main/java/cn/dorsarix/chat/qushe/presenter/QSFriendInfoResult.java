/*
 * Carries a full friend profile as 25 mutable fields, each with a getter and setter, plus a
 * constructor that assigns every field in declaration order. Nothing is validated or copied:
 * strings may be null, and the two photo lists are held by reference, so this object shares them
 * with whoever passed or fetched them. Unlike QSBeLikeResult, the verification flags are primitive
 * booleans, so they default to false, cannot be null and have getters named with the is prefix.
 * toString renders every field into one string.
 */
package cn.dorsarix.chat.qushe.presenter;

import java.util.ArrayList;

public class QSFriendInfoResult{


    /**
     * Numeric identifier, distinct from the String imUserId below; the two are stored
     * independently and nothing here keeps them in step.
     */
    private int userId;
    private String imUserId;
    private String portrait;
    /**
     * The ArrayList reference is stored as supplied; it may be null, and later edits to the
     * caller's list show up here because no copy is taken.
     */
    private ArrayList<String> photos;
    private String nickName;
    private int age;
    private String remarks;
    /**
     * Second photo list, held by reference in the same way as photos.
     */
    private ArrayList<String> circlePhotos;
    private String zodiacName;
    private String constellationName;
    /**
     * Stored as any int; this class gives no meaning to particular values.
     */
    private int gender;
    private String signature;
    /**
     * Plain int with no unit or range check.
     */
    private int height;
    private String occupationName;
    private String salaryName;
    private String marriageStatusName;
    private String educationName;
    private String university;
    /**
     * hometown and habitation are separate fields, each set only by its own constructor argument
     * or setter.
     */
    private String hometown;
    private String habitation;
    private String speciality;
    private String hobby;
    /**
     * Being a double, the amount is binary floating point, so a value such as 0.1 is not stored
     * exactly.
     */
    private double hopeMoney;
    /**
     * Primitive booleans default to false when unset, so an absent flag reads as unverified rather
     * than null.
     */
    private boolean identityVerify;
    private boolean studentVerify;

    /**
     * The constructor takes twenty-five positional parameters, with long runs of String arguments
     * such as occupationName through hobby, so a swapped pair compiles silently; callers must
     * follow the declaration order exactly.
     */
    public QSFriendInfoResult(int userId, String imUserId, String portrait, ArrayList<String> photos, String nickName, int age, String remarks, ArrayList<String> circlePhotos, String zodiacName, String constellationName, int gender, String signature, int height, String occupationName, String salaryName, String marriageStatusName, String educationName, String university, String hometown, String habitation, String speciality, String hobby, double hopeMoney, boolean identityVerify, boolean studentVerify) {
        this.userId = userId;
        this.imUserId = imUserId;
        this.portrait = portrait;
        this.photos = photos;
        this.nickName = nickName;
        this.age = age;
        this.remarks = remarks;
        this.circlePhotos = circlePhotos;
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
        this.speciality = speciality;
        this.hobby = hobby;
        this.hopeMoney = hopeMoney;
        this.identityVerify = identityVerify;
        this.studentVerify = studentVerify;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * Returns the stored list itself, so adding or removing photos through it changes this object.
     */
    public ArrayList<String> getPhotos() {
        return photos;
    }

    /**
     * Keeps the given reference; passing null makes getPhotos return null.
     */
    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Same sharing rule as getPhotos: the caller receives the live list.
     */
    public ArrayList<String> getCirclePhotos() {
        return circlePhotos;
    }

    public void setCirclePhotos(ArrayList<String> circlePhotos) {
        this.circlePhotos = circlePhotos;
    }

    public String getZodiacName() {
        return zodiacName;
    }

    public void setZodiacName(String zodiacName) {
        this.zodiacName = zodiacName;
    }

    public String getConstellationName() {
        return constellationName;
    }

    public void setConstellationName(String constellationName) {
        this.constellationName = constellationName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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

    public String getMarriageStatusName() {
        return marriageStatusName;
    }

    public void setMarriageStatusName(String marriageStatusName) {
        this.marriageStatusName = marriageStatusName;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getHabitation() {
        return habitation;
    }

    public void setHabitation(String habitation) {
        this.habitation = habitation;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public double getHopeMoney() {
        return hopeMoney;
    }

    public void setHopeMoney(double hopeMoney) {
        this.hopeMoney = hopeMoney;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean.
     */
    public boolean isIdentityVerify() {
        return identityVerify;
    }

    public void setIdentityVerify(boolean identityVerify) {
        this.identityVerify = identityVerify;
    }

    public boolean isStudentVerify() {
        return studentVerify;
    }

    public void setStudentVerify(boolean studentVerify) {
        this.studentVerify = studentVerify;
    }

    /**
     * Lists print through ArrayList.toString as bracketed, comma-separated elements, e.g. [a.jpg,
     * b.jpg]; null fields print as null, and String fields are single-quoted.
     */
    @Override
    public String toString() {
        return "QSFriendInfoResult{" +
                "userId=" + userId +
                ", imUserId='" + imUserId + '\'' +
                ", portrait='" + portrait + '\'' +
                ", photos=" + photos +
                ", nickName='" + nickName + '\'' +
                ", age=" + age +
                ", remarks='" + remarks + '\'' +
                ", circlePhotos=" + circlePhotos +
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
                ", identityVerify=" + identityVerify +
                ", studentVerify=" + studentVerify +
                '}';
    }
}
