/*
 * Holds the values a login returns: a token, a numeric user id, a second id-and-token pair
 * (imUserId, imTokenId) and the infoExist flag. There is no explicit constructor, so a new
 * instance starts with null strings, false and 0 until the setters fill it.
 */
package cn.dorsarix.chat.qushe.presenter;

public class QSLoginResult {

    /**
     * These fields have no access modifier and are package-private, so code in the same package
     * can read or write them directly without the accessors.
     */
    String tokenId;
    boolean infoExist;
    String imUserId;
    String imTokenId;
    /**
     * userId is an int here but a String in QSHisInfo.
     */
    int userId;


    public String getImTokenId() {
        return imTokenId;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isInfoExist() {
        return infoExist;
    }

    public void setImTokenId(String imTokenId) {
        this.imTokenId = imTokenId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public void setInfoExist(boolean infoExist) {
        this.infoExist = infoExist;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "QSLoginResult{" +
                "tokenId='" + tokenId + '\'' +
                ", infoExist=" + infoExist +
                ", imUserId='" + imUserId + '\'' +
                ", imTokenId='" + imTokenId + '\'' +
                ", userId=" + userId +
                '}';
    }
}
