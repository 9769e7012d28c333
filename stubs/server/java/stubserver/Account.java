// Stand-in for the app's real back-end hosts: one registered user as the app server and the IM
// server know it. Modules read and write these fields while holding the Store's lock.
package stubserver;

public class Account {
    /** App-server uid (sent to the app as a decimal string, read back with Integer.valueOf). */
    public long accessuid;
    /** App-server session token (header x-access-token), renewed at each login. */
    public String accesstoken;
    /** IM user id (short string) and IM token, renewed at each login. */
    public String userId;
    public String token;
    public String mobile;
    /** Null when the account was created by SMS login and has no password yet. */
    public String password;
    public String displayName;
    public String portrait = "";
    /** 0 unknown, 1 male, 2 female. */
    public int gender;
    /** JSON object text (signature, qrCodeNo); empty until the user sets one. */
    public String extra = "";
    /** The user-visible account ID, and whether it was already changed once. */
    public String zlid;
    public boolean updataUserId;
    public boolean setNickname;
    public boolean consentAgreement;
    public boolean haveMoneyCode;
    public boolean jumpPassword;
    /** Token for the dating ("QS") and circle side, renewed at each login. */
    public String qsToken;
    /** "1" shows the wallet entry, "0" hides it. */
    public String isPayment = "1";
    /** Shop links; this stand-in runs no shop, so they stay empty. */
    public String orderUrl = "";
    public String shopUrl = "";
    public int shopUserId;
    public long createTime = System.currentTimeMillis();
}
