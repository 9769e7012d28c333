/*
 * Adds a typed body of type T to the inherited wallet status.
 */
package cn.dorsarix.chat.qushe.bean;

/**
 * 钱包相关实体包裹器
 */

public class WalletWrapper<T> extends WalletStatusResult {
    T body;

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
