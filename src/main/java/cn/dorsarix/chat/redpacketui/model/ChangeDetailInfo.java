/*
 * Holds a list of entries, each with an optional money amount, an optional restMoney and three
 * strings; only the entry type is Parcelable. The entry's Parcel constructor and writeToParcel
 * must keep one field order: presence byte and money, type, time, lotteryId, presence byte and
 * restMoney.
 */
package cn.dorsarix.chat.redpacketui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChangeDetailInfo {

   public List<BodyBean> info;

   protected ChangeDetailInfo(Parcel in) {
   }

   public List<BodyBean> getBody() {
      return info;
   }

   public void setBody(List<BodyBean> info) {
      this.info = info;
   }

   public static class BodyBean implements Parcelable {

      Double money;
      String time;
      String lotteryId;
      String type;
      Double restMoney;

      /**
       * Reads in exactly the order writeToParcel writes, since a mismatch shifts every later
       * value; for example, a null money consumes only its 0 byte, so the next read is type.
       */
      protected BodyBean(Parcel in) {
         // 可空的 Double 前面有一个字节标记是否存在
         if (in.readByte() == 0) {
            money = null;
         } else {
            money = in.readDouble();
         }
         type = in.readString();
         time = in.readString();
         lotteryId = in.readString();
         if (in.readByte() == 0) {
            restMoney = null;
         } else {
            restMoney = in.readDouble();
         }
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
         // Writes 1 and then the value, or only 0 when null, so the reader can tell whether a
         // double follows.
         if (money == null) {
            dest.writeByte((byte) 0);
         } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(money);
         }
         dest.writeString(type);
         dest.writeString(time);
         dest.writeString(lotteryId);
         if (restMoney == null) {
            dest.writeByte((byte) 0);
         } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(restMoney);
         }
      }

      @Override
      public int describeContents() {
         return 0;
      }

      public static final Creator<BodyBean> CREATOR = new Creator<BodyBean>() {
         @Override
         public BodyBean createFromParcel(Parcel in) {
            return new BodyBean(in);
         }

         @Override
         public BodyBean[] newArray(int size) {
            return new BodyBean[size];
         }
      };

      public String getLotteryId() {
         return lotteryId;
      }

      /**
       * Unboxes to 0 when money is null, so callers get 0.0 instead of a NullPointerException,
       * whereas getRestMoney returns the box, which may be null.
       */
      public double getMoney() {
         return money == null ? 0 : money;
      }

      public Double getRestMoney() {
         return restMoney;
      }

      public String getTime() {
         return time;
      }

      public String getType() {
         return type;
      }

      public void setLotteryId(String lotteryId) {
         this.lotteryId = lotteryId;
      }

      /**
       * Takes a primitive, so after this call money is never null.
       */
      public void setMoney(double money) {
         this.money = money;
      }

      public void setRestMoney(Double restMoney) {
         this.restMoney = restMoney;
      }

      public void setTime(String time) {
         this.time = time;
      }

      public void setType(String type) {
         this.type = type;
      }
   }
}
