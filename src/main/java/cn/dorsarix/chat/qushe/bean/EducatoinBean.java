/*
 * Pairs a numeric education code with its degree text, as in the sample with code 2 in the comment
 * below.
 */
package cn.dorsarix.chat.qushe.bean;

/**
 * 学历资料
 */

public class EducatoinBean {

    /**
     * code : 2
     * degree : 本科
     */

    private int code;
    /**
     * Display text for the code; stored as given, with no check against code.
     */
    private String degree;

    public EducatoinBean(int code, String degree) {
        this.code = code;
        this.degree = degree;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    @Override
    public String toString() {
        return "EducatoinBean{" +
                "code=" + code +
                ", degree='" + degree + '\'' +
                '}';
    }
}
