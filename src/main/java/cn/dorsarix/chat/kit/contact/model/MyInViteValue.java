package cn.dorsarix.chat.kit.contact.model;

public class MyInViteValue extends HeaderValue {
    private final int count;

    public MyInViteValue(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
