/*
 * Holds three card strings plus a list of BodyBean entries, each with account, bankName and name,
 * all read and written through plain getters and setters with no validation.
 */
package cn.dorsarix.chat.redpacketui.model;

import java.util.List;

public class BankCardInfo {

   private String bankName;
   private String cardType;
   private String tranceNum;
   /**
    * Public, and also reached through getBody and setBody, so code can read or replace the list
    * either way.
    */
   public List<BodyBean> info;

   public String getBankName() {
      return bankName;
   }

   public List<BodyBean> getBody() {
      return info;
   }

   public String getCardType() {
      return cardType;
   }

   public String getTranceNum() {
      return tranceNum;
   }

   public void setBankName(String bankName) {
      this.bankName = bankName;
   }

   public void setBody(List<BodyBean> info) {
      this.info = info;
   }

   public void setCardType(String cardType) {
      this.cardType = cardType;
   }

   public void setTranceNum(String tranceNum) {
      this.tranceNum = tranceNum;
   }

   /**
    * Each entry repeats bankName, so it can differ from the outer card's bankName; nothing keeps
    * the two in step.
    */
   public static class BodyBean {

      public String account;
      public String bankName;
      public String name;

      public String getAccount() {
         return account;
      }

      public String getBankName() {
         return bankName;
      }

      public String getName() {
         return name;
      }

      public void setAccount(String account) {
         this.account = account;
      }

      public void setBankName(String bankName) {
         this.bankName = bankName;
      }

      public void setName(String name) {
         this.name = name;
      }
   }
}
