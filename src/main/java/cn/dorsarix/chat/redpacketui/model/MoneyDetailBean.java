/*
 * Value object for one money entry, filled by its four-argument constructor and printable through
 * toString.
 */
package cn.dorsarix.chat.redpacketui.model;

public class MoneyDetailBean {

   /**
    * A boxed Double, so it may be null; toString then prints money=null.
    */
   private Double money;
   private int type;
   private String time;
   private String lotteryId;

   public MoneyDetailBean(Double money, int type, String time, String lotteryId) {
      this.money = money;
      this.type = type;
      this.time = time;
      this.lotteryId = lotteryId;
   }

   public String getLotteryId() {
      return lotteryId;
   }

   public Double getMoney() {
      return money;
   }

   public String getTime() {
      return time;
   }

   public int getType() {
      return type;
   }

   public void setLotteryId(String lotteryId) {
      this.lotteryId = lotteryId;
   }

   public void setMoney(Double money) {
      this.money = money;
   }

   public void setTime(String time) {
      this.time = time;
   }

   public void setType(int type) {
      this.type = type;
   }

   /**
    * Quotes only time and lotteryId, e.g. money 1.5, type 2, time t, id x gives
    * MoneyDetailBean{money=1.5, type=2, time='t', lotteryId='x'}.
    */
   @Override
   public String toString() {
      return "MoneyDetailBean{" +
              "money=" + money +
              ", type=" + type +
              ", time='" + time + '\'' +
              ", lotteryId='" + lotteryId + '\'' +
              '}';
   }
}
