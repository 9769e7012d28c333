/*
 * Pairs a numeric occupation code with its display name.
 */
package cn.dorsarix.chat.qushe.bean;

/**
 * 职业
 */

public class OccupationBean {

    /**
     * Code and name are set together in the constructor, but the setters can change either alone,
     * so nothing keeps them matched.
     */
    private int code;
    private String occupation;

    public OccupationBean(int code, String occupation) {
        this.code = code;
        this.occupation = occupation;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    @Override
    public String toString() {
        return "OccupationBean{" +
                "code=" + code +
                ", occupation='" + occupation + '\'' +
                '}';
    }
}
