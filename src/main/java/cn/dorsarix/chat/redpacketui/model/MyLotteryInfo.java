/*
 * Holds a countMoney string, one int counter and a list of entries, each with createTime, type and
 * lotteryId strings, an int itemType and a primitive double money.
 */
package cn.dorsarix.chat.redpacketui.model;

import java.util.List;

public class MyLotteryInfo {

   /**
    * Kept as text, while entry amounts are doubles, so it must be parsed before arithmetic.
    */
   private String countMoney;
   private int number;
   private List<BodyBean> body;

   public List<BodyBean> getBody() {
      return body;
   }

   public String getCountMoney() {
      return countMoney;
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

   public void setNumber(int number) {
      this.number = number;
   }

   /**
    * Separate from MyBonusInfo.BodyBean despite identical fields, so the two cannot share a list.
    */
   public static class BodyBean {

      private String createTime;
      private String type;
      private String lotteryId;
      private int itemType;
      /**
       * Primitive, so an unset amount is 0.0, never null.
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
