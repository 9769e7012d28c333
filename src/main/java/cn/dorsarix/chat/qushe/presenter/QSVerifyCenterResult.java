/*
 * Holds three verification statuses (portrait, identity and education) as Strings. The constructor
 * sets them and the setters can change them; toString quotes each one. Nothing here converts them
 * to booleans, so callers must compare the strings themselves.
 */
package cn.dorsarix.chat.qushe.presenter;

public class QSVerifyCenterResult {
    /**
     * QSbeLikeRecordResult stores its flags as Boolean, but these are free text, and the third is
     * named educationVerify rather than studentVerify.
     */
    private String portraitVerify;
    private String identityVerify;
    private String educationVerify;

    public QSVerifyCenterResult(String portraitVerify, String identityVerify, String educationVerify) {
        this.portraitVerify = portraitVerify;
        this.identityVerify = identityVerify;
        this.educationVerify = educationVerify;
    }

    public String getEducationVerify() {
        return educationVerify;
    }

    public String getIdentityVerify() {
        return identityVerify;
    }

    public String getPortraitVerify() {
        return portraitVerify;
    }

    public void setEducationVerify(String educationVerify) {
        this.educationVerify = educationVerify;
    }

    public void setIdentityVerify(String identityVerify) {
        this.identityVerify = identityVerify;
    }

    public void setPortraitVerify(String portraitVerify) {
        this.portraitVerify = portraitVerify;
    }

    @Override
    public String toString() {
        return "QSVerifyCenterResult{" +
                "portraitVerify='" + portraitVerify + '\'' +
                ", identityVerify='" + identityVerify + '\'' +
                ", educationVerify='" + educationVerify + '\'' +
                '}';
    }
}
