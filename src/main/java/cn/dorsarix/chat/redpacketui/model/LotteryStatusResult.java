/*
 * Stores eight values, all as strings, including money and both timestamps, so any parsing or
 * formatting is left to callers.
 */
package cn.dorsarix.chat.redpacketui.model;

/**
 * 红包详情的Bean
 */
public class LotteryStatusResult {

   private String sender;
   private String status;
   private String recieveTime;
   private String createDate;
   private String nickName;
   private String redpacketID;
   private String description;
   /**
    * Kept as text, unlike the Double amounts in other models here, so callers must parse it before
    * any arithmetic.
    */
   private String money;

   public String getCreateDate() {
      return createDate;
   }

   public String getDescription() {
      return description;
   }

   public String getMoney() {
      return money;
   }

   public String getNickName() {
      return nickName;
   }

   public String getRecieveTime() {
      return recieveTime;
   }

   public String getRedpacketID() {
      return redpacketID;
   }

   public String getSender() {
      return sender;
   }

   public String getStatus() {
      return status;
   }

   public void setCreateDate(String createDate) {
      this.createDate = createDate;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public void setMoney(String money) {
      this.money = money;
   }

   public void setNickName(String nickName) {
      this.nickName = nickName;
   }

   public void setRecieveTime(String recieveTime) {
      this.recieveTime = recieveTime;
   }

   public void setRedpacketID(String redpacketID) {
      this.redpacketID = redpacketID;
   }

   public void setSender(String sender) {
      this.sender = sender;
   }

   public void setStatus(String status) {
      this.status = status;
   }
}
