/*
 * Holds one version record as a mutable bean: eight private fields, each with a plain getter and
 * setter and no checks. Numeric fields default to 0 and text fields to null until set. No toString
 * is defined, so printing an instance gives Object's default class-and-hash text.
 */
package cn.dorsarix.chat.app.login.model;

public class VersionResult {

    private int id;
    private String url;
    private String dt;
    private String ver;
    private int clientType;
    /**
     * An int rather than a boolean; any meaning given to its values lies with the caller, and an
     * unset record reads 0.
     */
    private int forcedUpdating;
    /**
     * Kept as text, so comparing two versions by this field is a string comparison unless the
     * caller parses it.
     */
    private String versionCode;
    private String versionNumber;

    public int getClientType() {
        return clientType;
    }

    public String getDt() {
        return dt;
    }

    public int getForcedUpdating() {
        return forcedUpdating;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getVer() {
        return ver;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setForcedUpdating(int forcedUpdating) {
        this.forcedUpdating = forcedUpdating;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}
