/*
 * Carries a user's profile data in which most categorical attributes appear twice: as an int
 * (occupation, salary, marriageStatus, education) next to a matching text name. Place data is
 * spread the same way. Hometown is split into province and city int/name pairs, and habitation
 * into province, city and area pairs, each beside a single free-text string. A 33-argument
 * constructor fills every field, and each field has a plain getter and setter. Nothing checks that
 * an int agrees with its name or that the split place parts agree with the combined string.
 */
package cn.dorsarix.chat.qushe.presenter;

import java.util.ArrayList;

/**
 * Compared with QSHisInfo, this type adds birthday and the numeric companions of the text names,
 * but has no userId, imUserId, portrait or verification flags.
 */
public class QSInforResult {

    /**
     * 用户相册
     */
    private ArrayList<String> photos;
    /**
     * 用户出生日期
     */
    private String birthday;
    /**
     * 用户昵称
     */
    private String nickName;

    /**
     * 用户年龄
     */
    private int age;

    /**
     * 用户出生肖相
     */
    private String zodiac;

    /**
     * 用户出生星座
     */
    private String constellation;


    /**
     * 用户性别
     */
    private String gender;
    /**
     * 用户个性签名
     */
    private String signature;
    /**
     * 用户身高
     */
    private int height;

    /**
     * 用户工作
     */
    private int occupation;
    /**
     * occupationName is the text partner of the int occupation above. The two are set
     * independently, so calling setOccupation alone leaves the old name in place until
     * setOccupationName is also called.
     */
    private String occupationName;

    /**
     * 用户收入
     */
    private int salary;
    /**
     * salaryName pairs with the int salary just above; the two are stored separately and neither
     * is derived from the other.
     */
    private String salaryName;

    /**
     * 用户婚恋状态
     */
    private int marriageStatus;
    /**
     * Neither of the marriage-status setters updates the other field, so a caller changing the
     * status must set both to keep them matching.
     */
    private String marriageStatusName;

    /**
     * 用户教育水平
     */
    private int education;
    /**
     * educationName is the only form of education that QSHisInfo keeps, since that class has no
     * numeric education field.
     */
    private String educationName;
    /**
     * 毕业院校
     */
    private String university;
    /**
     * 籍贯
     */
    private String hometown;
    /**
     * hometownProvince and hometownCity are ints, each with a name beside it. The combined
     * hometown String above is stored separately and is never rebuilt from these parts.
     */
    private int hometownProvince;
    private String hometownProvinceName;
    private int hometownCity;
    private String hometownCityName;
    /**
     * 户籍
     */
    private String habitation;
    /**
     * Habitation has three levels, province, city and area, while hometown stops at city. Each
     * level is an int paired with a name String.
     */
    private int habitationProvince;
    private String habitationProvinceName;
    private int habitationCity;
    private String habitationCityName;
    private int habitationArea;
    private String habitationAreaName;

    /**
     * 用户加上标签
     */
    private String speciality;
    /**
     * hobby is a single String, as is speciality above, so neither has a list structure; whatever
     * text the caller supplies is kept as one value.
     */
    private String hobby;
    /**
     * 用户期待最低收入
     */
    private double hopeMoney;

    /**
     * Parameters start with birthday and then photos, although the fields declare photos first.
     * With 33 positional arguments in which int and String neighbours repeat, a shifted argument,
     * such as a city passed where a province is expected, compiles and is stored silently.
     */
    public QSInforResult(String birthday,ArrayList<String> photos, String nickName, int age, String zodiac, String constellation, String gender, String signature, int height, int occupation, String occupationName, int salary, String salaryName, int marriageStatus, String marriageStatusName, int education, String educationName, String university, String hometown, int hometownProvince, String hometownProvinceName, int hometownCity, String hometownCityName, String habitation, int habitationProvince, String habitationProvinceName, int habitationCity, String habitationCityName, int habitationArea, String habitationAreaName, String speciality, String hobby, double hopeMoney) {
        this.birthday = birthday;
        // The list is kept by reference, not copied, so later changes to the caller's list show up
        // through getPhotos and toString.
        this.photos = photos;
        this.nickName = nickName;
        this.age = age;
        this.zodiac = zodiac;
        this.constellation = constellation;
        // gender is a String here, while QSHisInfo holds gender as an int.
        this.gender = gender;
        this.signature = signature;
        this.height = height;
        this.occupation = occupation;
        this.occupationName = occupationName;
        this.salary = salary;
        this.salaryName = salaryName;
        this.marriageStatus = marriageStatus;
        this.marriageStatusName = marriageStatusName;
        this.education = education;
        this.educationName = educationName;
        this.university = university;
        this.hometown = hometown;
        this.hometownProvince = hometownProvince;
        this.hometownProvinceName = hometownProvinceName;
        this.hometownCity = hometownCity;
        this.hometownCityName = hometownCityName;
        this.habitation = habitation;
        this.habitationProvince = habitationProvince;
        this.habitationProvinceName = habitationProvinceName;
        this.habitationCity = habitationCity;
        this.habitationCityName = habitationCityName;
        this.habitationArea = habitationArea;
        this.habitationAreaName = habitationAreaName;
        this.speciality = speciality;
        this.hobby = hobby;
        this.hopeMoney = hopeMoney;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getEducation() {
        return education;
    }

    public String getEducationName() {
        return educationName;
    }

    /**
     * Returns a String, whereas QSHisInfo.getGender returns an int, so moving gender between the
     * two types needs a conversion outside both classes.
     */
    public String getGender() {
        return gender;
    }

    public String getHabitation() {
        return habitation;
    }

    public int getHabitationArea() {
        return habitationArea;
    }

    public String getHabitationAreaName() {
        return habitationAreaName;
    }

    public int getHabitationCity() {
        return habitationCity;
    }

    public String getHabitationCityName() {
        return habitationCityName;
    }

    public int getHabitationProvince() {
        return habitationProvince;
    }

    public String getHabitationProvinceName() {
        return habitationProvinceName;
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

    public int getHometownCity() {
        return hometownCity;
    }

    public String getHometownCityName() {
        return hometownCityName;
    }

    public int getHometownProvince() {
        return hometownProvince;
    }

    public String getHometownProvinceName() {
        return hometownProvinceName;
    }

    /**
     * hopeMoney is a double, so values carry floating-point rounding; comparing two amounts with
     * == can fail where the decimal text looks equal.
     */
    public double getHopeMoney() {
        return hopeMoney;
    }

    public int getMarriageStatus() {
        return marriageStatus;
    }

    public String getMarriageStatusName() {
        return marriageStatusName;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOccupation() {
        return occupation;
    }

    public String getOccupationName() {
        return occupationName;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public int getSalary() {
        return salary;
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

    public String getUniversity() {
        return university;
    }

    /**
     * This getter is named getZodiac, where QSHisInfo uses getZodiacName; constellation is named
     * the same way, so mapping code must pair the differently named accessors.
     */
    public String getZodiac() {
        return zodiac;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /**
     * Changes only the int; educationName keeps its previous text until setEducationName is
     * called.
     */
    public void setEducation(int education) {
        this.education = education;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHabitation(String habitation) {
        this.habitation = habitation;
    }

    public void setHabitationArea(int habitationArea) {
        this.habitationArea = habitationArea;
    }

    public void setHabitationAreaName(String habitationAreaName) {
        this.habitationAreaName = habitationAreaName;
    }

    public void setHabitationCity(int habitationCity) {
        this.habitationCity = habitationCity;
    }

    public void setHabitationCityName(String habitationCityName) {
        this.habitationCityName = habitationCityName;
    }

    /**
     * Setting a new province leaves habitationCity, habitationArea, their names and the combined
     * habitation string untouched, so a caller moving the user must update every level.
     */
    public void setHabitationProvince(int habitationProvince) {
        this.habitationProvince = habitationProvince;
    }

    public void setHabitationProvinceName(String habitationProvinceName) {
        this.habitationProvinceName = habitationProvinceName;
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

    public void setHometownCity(int hometownCity) {
        this.hometownCity = hometownCity;
    }

    public void setHometownCityName(String hometownCityName) {
        this.hometownCityName = hometownCityName;
    }

    public void setHometownProvince(int hometownProvince) {
        this.hometownProvince = hometownProvince;
    }

    public void setHometownProvinceName(String hometownProvinceName) {
        this.hometownProvinceName = hometownProvinceName;
    }

    public void setHopeMoney(double hopeMoney) {
        this.hopeMoney = hopeMoney;
    }

    public void setMarriageStatus(int marriageStatus) {
        this.marriageStatus = marriageStatus;
    }

    public void setMarriageStatusName(String marriageStatusName) {
        this.marriageStatusName = marriageStatusName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOccupation(int occupation) {
        this.occupation = occupation;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    /**
     * Replaces the stored reference without copying; a null argument is accepted and prints as
     * null.
     */
    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public void setSalary(int salary) {
        this.salary = salary;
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

    public void setUniversity(String university) {
        this.university = university;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    @Override
    public String toString() {
        // Each int is printed right before its name, for example occupation=3 then
        // occupationName='...', so a mismatched pair is visible in one log line. String fields are
        // quoted, and a null String prints as 'null'.
        return "QSInforResult{" +
                "birthday='" + birthday + '\'' +
                ", photos=" + photos +
                ", nickName='" + nickName + '\'' +
                ", age=" + age +
                ", zodiac='" + zodiac + '\'' +
                ", constellation='" + constellation + '\'' +
                ", gender='" + gender + '\'' +
                ", signature='" + signature + '\'' +
                ", height=" + height +
                ", occupation=" + occupation +
                ", occupationName='" + occupationName + '\'' +
                ", salary=" + salary +
                ", salaryName='" + salaryName + '\'' +
                ", marriageStatus=" + marriageStatus +
                ", marriageStatusName='" + marriageStatusName + '\'' +
                ", education=" + education +
                ", educationName='" + educationName + '\'' +
                ", university='" + university + '\'' +
                ", hometown='" + hometown + '\'' +
                ", hometownProvince=" + hometownProvince +
                ", hometownProvinceName='" + hometownProvinceName + '\'' +
                ", hometownCity=" + hometownCity +
                ", hometownCityName='" + hometownCityName + '\'' +
                ", habitation='" + habitation + '\'' +
                ", habitationProvince=" + habitationProvince +
                ", habitationProvinceName='" + habitationProvinceName + '\'' +
                ", habitationCity=" + habitationCity +
                ", habitationCityName='" + habitationCityName + '\'' +
                ", habitationArea=" + habitationArea +
                ", habitationAreaName='" + habitationAreaName + '\'' +
                ", speciality='" + speciality + '\'' +
                ", hobby='" + hobby + '\'' +
                ", hopeMoney=" + hopeMoney +
                '}';
    }
}
