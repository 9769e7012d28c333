package cn.dorsarix.chat.redpacketui.model;

/**
 * The real-name record on file: {name, idCard}.
 */
public class RealIdCardResult {
    private String name;
    /**
     * Both are null when the reply has no record fields.
     */
    private String idCard;

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }
}
