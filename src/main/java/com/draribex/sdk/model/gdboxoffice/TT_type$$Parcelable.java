/*
 * Flattens a TT_type into an Android Parcel and rebuilds it, using Parceler's IdentityCollection
 * so that an instance met twice is written once and afterwards referenced by its integer key.
 * write emits that key, then the fields in a fixed order, and hands the nested error_return to
 * ResBodyGD$$Parcelable with the same collection. read consumes the key and the values in exactly
 * that order. CREATOR and writeToParcel each start with a fresh IdentityCollection, so identity
 * sharing holds only within one parcel operation. Any field added, removed or reordered in write
 * must be changed identically in read, or every later value is misread.
 */
package com.draribex.sdk.model.gdboxoffice;

import android.os.Parcel;
import android.os.Parcelable;

import com.draribex.sdk.model.basic.ResBodyGD$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TT_type$$Parcelable
    implements Parcelable, ParcelWrapper<com.draribex.sdk.model.gdboxoffice.TT_type>
{

  /**
   * The wrapped instance, returned by getParcel after writing or after createFromParcel has
   * rebuilt it.
   */
  private com.draribex.sdk.model.gdboxoffice.TT_type ttType;
  public final static Parcelable.Creator<com.draribex.sdk.model.gdboxoffice.TT_type$$Parcelable> CREATOR = new Parcelable.Creator<com.draribex.sdk.model.gdboxoffice.TT_type$$Parcelable>() {


    public com.draribex.sdk.model.gdboxoffice.TT_type$$Parcelable createFromParcel(Parcel parcel) {
      // A new collection per unparcel means keys read here can only refer to objects rebuilt from
      // this same parcel.
      return new com.draribex.sdk.model.gdboxoffice.TT_type$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public com.draribex.sdk.model.gdboxoffice.TT_type$$Parcelable[] newArray(int size) {
      return new com.draribex.sdk.model.gdboxoffice.TT_type$$Parcelable[size];
    }
  }
  ;

  public TT_type$$Parcelable(com.draribex.sdk.model.gdboxoffice.TT_type ttType) {
    this.ttType = ttType
    ;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write( ttType, parcel, flags, new IdentityCollection());
  }

  /**
   * An object already in the collection is written as its key alone; the first time, put assigns a
   * new key, which is written ahead of the full field list.
   */
  public static void write(com.draribex.sdk.model.gdboxoffice.TT_type ttType, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int identity = identityCollection.getKey(ttType);
    if (identity != -1) {
      parcel.writeInt(identity);

    } else {
      identity = identityCollection.put(ttType);
      parcel.writeInt(identity);
      // isVIP, tokenValue, isToken, sortSeq, price and region are private in TT_type, so they are
      // fetched reflectively by name; renaming one there needs the matching string here and in
      // read changed too.
      java.lang.String isVIP = InjectionUtil.getField(java.lang.String.class, com.draribex.sdk.model.gdboxoffice.TT_type.class, ttType, "isVIP");

      parcel.writeString(isVIP);

      java.lang.String ticketPriceDescription = ttType.ticketPriceDescription_html;

      parcel.writeString(ticketPriceDescription);

      java.lang.String tokenValue = InjectionUtil.getField(java.lang.String.class, com.draribex.sdk.model.gdboxoffice.TT_type.class, ttType, "tokenValue");

      parcel.writeString(tokenValue);

      java.lang.String responseMessage = ttType.response_message;

      parcel.writeString(responseMessage);

      ResBodyGD$$Parcelable.write(ttType.error_return, parcel, flags, identityCollection);

      // Booleans travel as ints, 1 for true and 0 for false.
      int success = ttType.success ? 1 : 0;

      parcel.writeInt(success);

      long time = ttType.time;

      parcel.writeLong(time);

      java.lang.String setName = ttType.setName;

      parcel.writeString(setName);

      com.draribex.sdk.model.gdboxoffice.CouponRelationModel.TypeCoupon typeCoupon = ttType.getTypeCoupon();

      // The enum is stored by its constant name, and null as a null string.
      parcel.writeString(typeCoupon == null ? null : typeCoupon.name());

      java.lang.String promotionType = ttType.promotionType;

      parcel.writeString(promotionType);

      // The flag keeps null apart from a real value: null is a lone -1, while quantity 3 becomes 1
      // then 3.
      if (ttType.getSelectedQuantity() == null) {

        parcel.writeInt(-1);

      } else {

        parcel.writeInt(1);

        int selectedQuantity = ttType.getSelectedQuantity();

        parcel.writeInt(selectedQuantity);


      }

      int subLabel = ttType.isSubLabel() ? 1 : 0;

      parcel.writeInt(subLabel);

      int campaignID = ttType.campaignID;

      parcel.writeInt(campaignID);

      java.lang.String ticketSetCode = ttType.ticketSetCode;

      parcel.writeString(ticketSetCode);

      // Reads the same field as ticketPriceDescription above, through its getter, so that value
      // fills two slots in the parcel.
      java.lang.String ticketPriceDescriptionHtml = ttType.getTicketPriceDescription_html();

      parcel.writeString(ticketPriceDescriptionHtml);

      int ptCode = ttType.ptCode;

      parcel.writeInt(ptCode);

      java.lang.String isToken = InjectionUtil.getField(java.lang.String.class, com.draribex.sdk.model.gdboxoffice.TT_type.class, ttType, "isToken");

      parcel.writeString(isToken);

      java.lang.String serviceCharge = ttType.serviceCharge;

      parcel.writeString(serviceCharge);

      int sortSeq = InjectionUtil.getField(int.class, com.draribex.sdk.model.gdboxoffice.TT_type.class, ttType, "sortSeq");

      parcel.writeInt(sortSeq);

      int paymentTypeID = ttType.paymentTypeID;

      parcel.writeInt(paymentTypeID);

      java.lang.String ttIdentifier = ttType.ttIdentifier;

      parcel.writeString(ttIdentifier);

      java.lang.String ticketTypeCode = ttType.ticketTypeCode;

      parcel.writeString(ticketTypeCode);

      java.lang.String price = InjectionUtil.getField(java.lang.String.class, com.draribex.sdk.model.gdboxoffice.TT_type.class, ttType, "price");

      parcel.writeString(price);

      java.lang.String seatRowAndColName = ttType.seatRowAndColName;

      parcel.writeString(seatRowAndColName);

      int seatID = ttType.seatID;

      parcel.writeInt(seatID);

      java.lang.String ticketTypeName = ttType.ticketTypeName;

      parcel.writeString(ticketTypeName);

      java.lang.String region = InjectionUtil.getField(java.lang.String.class, com.draribex.sdk.model.gdboxoffice.TT_type.class, ttType, "region");

      parcel.writeString(region);

      java.lang.String remarks = ttType.remarks;

      parcel.writeString(remarks);
    }
  }

  /**
   * 0 declares no special contents such as file descriptors.
   */
  public int describeContents() {
    return  0;
  }

  /**
   * Rebuilds one TT_type, or returns the instance already rebuilt under the key read first.
   */
  public static com.draribex.sdk.model.gdboxoffice.TT_type read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A known key means the object was met earlier in this pass; a key that is still only reserved
    // means its construction has not finished, which Parceler treats as a loop it cannot resolve.
    if(identityCollection.containsKey(identity)) {
      if(identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }

      return (com.draribex.sdk.model.gdboxoffice.TT_type) identityCollection.get(identity);
    }

    // The empty object is registered before its fields are read, so a reference back to it from
    // nested data resolves to this same instance.
    int reservedIdentity = identityCollection.reserve();
    com.draribex.sdk.model.gdboxoffice.TT_type ttType = (new com.draribex.sdk.model.gdboxoffice.TT_type());
    identityCollection.put(reservedIdentity, ttType);


    java.lang.String isVIP = parcel.readString();
    InjectionUtil.setField(TT_type.class, ttType, "isVIP", isVIP);


    java.lang.String ticketPriceDescription = parcel.readString();

    ttType.ticketPriceDescription_html = ticketPriceDescription;


    java.lang.String tokenValue = parcel.readString();
    InjectionUtil.setField(TT_type.class, ttType, "tokenValue", tokenValue);


    java.lang.String responseMessage = parcel.readString();

    ttType.response_message = responseMessage;


    // Consumes its own key and fields at this position, sharing the collection.
    ttType.error_return = ResBodyGD$$Parcelable.read(parcel, identityCollection);


    // Any int other than 1 reads as false.
    boolean success = parcel.readInt()== 1;


    ttType.success = success;


    long time = parcel.readLong();

    ttType.time = time;


    java.lang.String setName = parcel.readString();

    ttType.setSetName(setName);


    java.lang.String typeCoupon = parcel.readString();

    // Enum.valueOf throws IllegalArgumentException if the stored name matches no TypeCoupon
    // constant.
    ttType.setTypeCoupon(
        (typeCoupon == null) ? null : (com.draribex.sdk.model.gdboxoffice.CouponRelationModel.TypeCoupon) Enum.valueOf(com.draribex.sdk.model.gdboxoffice.CouponRelationModel.TypeCoupon.class, typeCoupon));


    java.lang.String promotionType = parcel.readString();

    ttType.setPromotionType(promotionType);


        // a negative marker means the quantity was null
        int quantityMarker = parcel.readInt();
        java.lang.Integer selectedQuantity = null;
        // Trace: ints 1, 3 give flag 1 and then quantity 3; a lone -1 skips the second read and
        // leaves null.
        if(quantityMarker >= 0) {

            selectedQuantity = parcel.readInt();

        }

    ttType.setSelectedQuantity(selectedQuantity);


    boolean subLabel = parcel.readInt()== 1;

    ttType.setSubLabel(subLabel);


    int campaignID = parcel.readInt();

    ttType.setCampaignID(campaignID);


    java.lang.String ticketSetCode = parcel.readString();

    ttType.setTicketSetCode(ticketSetCode);


    java.lang.String ticketPriceDescriptionHtml = parcel.readString();

    // This second description slot is applied after the first, so its value is the one kept.
    ttType.setTicketPriceDescription_html(ticketPriceDescriptionHtml);


    int ptCode = parcel.readInt();

    ttType.setPtCode(ptCode);


    java.lang.String isToken = parcel.readString();

    ttType.setIsToken(isToken);


    java.lang.String serviceCharge = parcel.readString();

    ttType.setServiceCharge(serviceCharge);


    int sortSeq = parcel.readInt();

    ttType.setSortSeq(sortSeq);


    int paymentTypeID = parcel.readInt();

    ttType.setPaymentTypeID(paymentTypeID);


    java.lang.String ttIdentifier = parcel.readString();

    ttType.setTtIdentifier(ttIdentifier);


    java.lang.String ticketTypeCode = parcel.readString();

    ttType.setTicketTypeCode(ticketTypeCode);


    java.lang.String price = parcel.readString();

    ttType.setPrice(price);


    java.lang.String seatRowAndColName = parcel.readString();

    ttType.setSeatRowAndColName(seatRowAndColName);


    int seatID = parcel.readInt();

    ttType.setSeatID(seatID);


    java.lang.String ticketTypeName = parcel.readString();

    ttType.setTicketTypeName(ticketTypeName);


    java.lang.String region = parcel.readString();

    ttType.setRegion(region);


    java.lang.String remarks = parcel.readString();

    ttType.setRemarks(remarks);

    // Records the finished object under the key read from the parcel, for later references in this
    // pass.
    identityCollection.put(identity, ttType);
    return ttType;
  }

  public com.draribex.sdk.model.gdboxoffice.TT_type getParcel() {
    return ttType;
  }

}
