package cn.dorsarix.chat.redpacketui.model;

/**
 * Result that carries a status code and a web parameter URL.
 */
public class LoadSignNotificationResult {

   private String webParamUrl;
   /**
    * An int that defaults to 0 when the value is never set.
    */
   private int status;

   public int getStatus() {
      return status;
   }

   public String getWebParamUrl() {
      return webParamUrl;
   }

   public void setStatus(int status) {
      this.status = status;
   }

   public void setWebParamUrl(String webParamUrl) {
      this.webParamUrl = webParamUrl;
   }
}
