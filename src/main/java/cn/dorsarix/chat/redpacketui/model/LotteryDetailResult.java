/*
 * Carries a Parcelable result made of one nested Lottery record, a list of BodyBean entries, and
 * status and description strings, so the whole object can pass through a Parcel. Each of the three
 * classes writes its fields in writeToParcel and reads them back in its Parcel constructor in the
 * same order. The outer class relies on the nested types: Lottery's class loader for the single
 * record and BodyBean.CREATOR for the list. The outer class and BodyBean also have public empty
 * constructors for building instances through setters.
 */
package cn.dorsarix.chat.redpacketui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LotteryDetailResult implements Parcelable {

   private Lottery lottery;
   private List<BodyBean> body;
   private String status;

   /**
    * Serialized last, after status, in both directions.
    */
   private String description;

   public String getDescription() {
      return description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   /**
    * Reads in the same order as writeToParcel: the nested Lottery, the typed list, then the
    * status and description.
    */
   protected LotteryDetailResult(Parcel in) {
      // readParcelable needs a class loader that can find Lottery; a null lottery written by
      // writeParcelable comes back as null.
      lottery = in.readParcelable(Lottery.class.getClassLoader());
      // Pairs with writeTypedList and builds each element through BodyBean.CREATOR; a null list
      // written there reads back as null, not as an empty list.
      body = in.createTypedArrayList(BodyBean.CREATOR);
      status = in.readString();
      description = in.readString();
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Must mirror the Parcel constructor exactly: lottery, body, status, description; reordering
      // one side alone would hand fields the wrong values.
      dest.writeParcelable(lottery, flags);
      dest.writeTypedList(body);
      dest.writeString(status);
      dest.writeString(description);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * The Parcelable contract needs this static field; the framework looks it up by name to rebuild
    * instances and arrays.
    */
   public static final Creator<LotteryDetailResult> CREATOR = new Creator<LotteryDetailResult>() {
      @Override
      public LotteryDetailResult createFromParcel(Parcel in) {
         return new LotteryDetailResult(in);
      }

      @Override
      public LotteryDetailResult[] newArray(int size) {
         return new LotteryDetailResult[size];
      }
   };

   /**
    * Lets the result be created empty and filled through setters, apart from the Parcel route.
    */
   public LotteryDetailResult() {
   }

   public List<BodyBean> getBody() {
      return body;
   }

   public Lottery getLottery() {
      return lottery;
   }

   public String getStatus() {
      return status;
   }

   public void setBody(List<BodyBean> body) {
      this.body = body;
   }

   public void setLottery(Lottery lottery) {
      this.lottery = lottery;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   /**
    * Nested record with twelve fields; among the numbers only money can be null, while the four
    * int fields default to 0 when unset.
    */
   public static class Lottery implements Parcelable {

      private String allCoin;
      private String description;
      private String headImg;
      private int loserId;
      private Double money;
      private String nickName;
      private int number;
      private int winId;
      private String status;
      private int speed;
      private String type;
      private String imId;

      public int getSpeed() {
         return speed;
      }

      public void setSpeed(int speed) {
         this.speed = speed;
      }

      public String getType() {
         return type;
      }

      public void setType(String type) {
         this.type = type;
      }

      public String getImId() {
         return imId;
      }

      public void setImId(String imId) {
         this.imId = imId;
      }

      /**
       * Reads the twelve fields in writeToParcel's order. When money is null, the stream holds
       * just a 0 byte after loserId's int, so the next read after that byte is nickName.
       */
      protected Lottery(Parcel in) {
         allCoin = in.readString();
         description = in.readString();
         headImg = in.readString();
         loserId = in.readInt();
         // A 0 byte means no double follows and money stays null; any other byte means the next
         // value is the double.
         money = in.readByte() == 0 ? null : in.readDouble();
         nickName = in.readString();
         number = in.readInt();
         winId = in.readInt();
         status = in.readString();
         speed = in.readInt();
         type = in.readString();
         imId = in.readString();
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
         dest.writeString(allCoin);
         dest.writeString(description);
         dest.writeString(headImg);
         dest.writeInt(loserId);
         // The presence byte lets null survive the round trip and matches the ternary in the
         // constructor.
         if (money == null) {
            dest.writeByte((byte) 0);
         } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(money);
         }
         dest.writeString(nickName);
         dest.writeInt(number);
         dest.writeInt(winId);
         dest.writeString(status);
         dest.writeInt(speed);
         dest.writeString(type);
         dest.writeString(imId);
      }

      @Override
      public int describeContents() {
         return 0;
      }

      public static final Creator<Lottery> CREATOR = new Creator<Lottery>() {
         @Override
         public Lottery createFromParcel(Parcel in) {
            return new Lottery(in);
         }

         @Override
         public Lottery[] newArray(int size) {
            return new Lottery[size];
         }
      };

      public String getAllCoin() {
         return allCoin;
      }

      public String getDescription() {
         return description;
      }

      public String getHeadImg() {
         return headImg;
      }

      public int getLoserId() {
         return loserId;
      }

      /**
       * Returns the box, which may be null, unlike the int getters.
       */
      public Double getMoney() {
         return money;
      }

      public String getNickName() {
         return nickName;
      }

      public int getNumber() {
         return number;
      }

      public int getWinId() {
         return winId;
      }

      public String getStatus() {
         return status;
      }


      public void setAllCoin(String allCoin) {
         this.allCoin = allCoin;
      }

      public void setDescription(String description) {
         this.description = description;
      }

      public void setHeadImg(String headImg) {
         this.headImg = headImg;
      }

      public void setLoserId(int loserId) {
         this.loserId = loserId;
      }

      public void setMoney(Double money) {
         this.money = money;
      }

      public void setNickName(String nickName) {
         this.nickName = nickName;
      }

      public void setNumber(int number) {
         this.number = number;
      }

      public void setWinId(int winId) {
         this.winId = winId;
      }

      public void setStatus(String status) {
         this.status = status;
      }
   }

   /**
    * List entry of six strings; imId is declared after its accessors but is serialized last, after
    * uid.
    */
   public static class BodyBean implements Parcelable {

      private String coin;
      private String headImg;
      private String nickName;
      private String time;
      private String uid;

      public String getImId() {
         return imId;
      }

      public void setImId(String imId) {
         this.imId = imId;
      }

      private String imId;

      /**
       * Lets an entry be built empty and filled with setters, apart from the Parcel constructor.
       */
      public BodyBean() {
      }

      /**
       * Every field is a string, so only the order tells them apart; swapping two reads without
       * swapping the matching writes would silently exchange values such as nickName and time.
       */
      protected BodyBean(Parcel in) {
         coin = in.readString();
         headImg = in.readString();
         nickName = in.readString();
         time = in.readString();
         uid = in.readString();
         imId = in.readString();
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
         dest.writeString(coin);
         dest.writeString(headImg);
         dest.writeString(nickName);
         dest.writeString(time);
         dest.writeString(uid);
         dest.writeString(imId);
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

      public String getCoin() {
         return coin;
      }

      public String getHeadImg() {
         return headImg;
      }

      public String getNickName() {
         return nickName;
      }

      public String getTime() {
         return time;
      }

      public String getUid() {
         return uid;
      }


      public void setCoin(String coin) {
         this.coin = coin;
      }

      public void setHeadImg(String headImg) {
         this.headImg = headImg;
      }

      public void setNickName(String nickName) {
         this.nickName = nickName;
      }

      public void setTime(String time) {
         this.time = time;
      }

      public void setUid(String uid) {
         this.uid = uid;
      }
   }
}
