/*
 * Pairs a numeric salary code with its salary text.
 */
package cn.dorsarix.chat.qushe.bean;

/**
 * 年薪资料
 */

public class SalaryBean {

    private int code;
    /**
     * Kept as text only; nothing here parses it or checks it against code.
     */
    private String salary;

    /**
     * Both values are required at construction; there is no empty constructor.
     */
    public SalaryBean(int code, String salary) {
        this.code = code;
        this.salary = salary;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    @Override
    public String toString() {
        return "SalaryBean{" +
                "code=" + code +
                ", salary='" + salary + '\'' +
                '}';
    }
}
