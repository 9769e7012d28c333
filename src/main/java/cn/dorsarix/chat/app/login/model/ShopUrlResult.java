/*
 * Carries three text values, broadcast, orderUrl and shopUrl, as a mutable bean with direct
 * getters and setters and no checks; each reads null until set. The same three fields also appear
 * in LoginResult, but nothing here copies between the two.
 */
package cn.dorsarix.chat.app.login.model;

public class ShopUrlResult {
    private String broadcast;

    private String orderUrl;

    private String shopUrl;

    public String getBroadcast() {
        return broadcast;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return "ShopUrlResult{" +
                "broadcast='" + broadcast + '\'' +
                ", orderUrl='" + orderUrl + '\'' +
                ", shopUrl='" + shopUrl + '\'' +
                '}';
    }
}
