package cn.dorsarix.chat.kit.contact.model;

/**
 * One number from the device's address book, with the name it is saved under.
 */
public class PhoneContactBean {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
