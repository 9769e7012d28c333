/*
 * Holds a countMoney string, two int counters and a list of entries. Each entry has createTime,
 * type and lotteryId strings, an int itemType and a primitive double money, all set through plain
 * setters.
 */
package cn.dorsarix.chat.redpacketui.model;

import java.util.List;

public class MyBonusInfo {

   /**
    * Kept as text, while each entry's money is a double, so comparing this total with a sum over
    * the list needs a conversion first.
    */
   private String countMoney;
   private int luckNumber;
   private int number;
   private List<BodyBean> body;

   public List<BodyBean> getBody() {
      return body;
   }

   public String getCountMoney() {
      return countMoney;
   }

   public int getLuckNumber() {
      return luckNumber;
   }

   public int getNumber() {
      return number;
   }

   public void setBody(List<BodyBean> body) {
      this.body = body;
   }

   public void setCountMoney(String countMoney) {
      this.countMoney = countMoney;
   }

   public void setLuckNumber(int luckNumber) {
      this.luckNumber = luckNumber;
   }

   public void setNumber(int number) {
      this.number = number;
   }

   /**
    * Has the same fields as MyLotteryInfo.BodyBean but is a separate type, so lists of the two are
    * not interchangeable.
    */
   public static class BodyBean {

      private String createTime;
      private String type;
      private String lotteryId;
      private int itemType;
      /**
       * A primitive double, so an unset amount reads as 0.0 rather than null.
       */
      private double money;

      public String getCreateTime() {
         return createTime;
      }

      public String getType() {
         return type;
      }

      public String getLotteryId() {
         return lotteryId;
      }

      public int getItemType() {
         return itemType;
      }

      public double getMoney() {
         return money;
      }


      public void setCreateTime(String createTime) {
         this.createTime = createTime;
      }

      public void setType(String type) {
         this.type = type;
      }

      public void setLotteryId(String lotteryId) {
         this.lotteryId = lotteryId;
      }

      public void setItemType(int itemType) {
         this.itemType = itemType;
      }

      public void setMoney(double money) {
         this.money = money;
      }

   }
}
