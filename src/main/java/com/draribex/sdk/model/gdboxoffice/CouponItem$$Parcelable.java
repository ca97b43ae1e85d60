/*
 * Converts a CouponItem to an Android Parcel and back, using the Parceler runtime. writeToParcel
 * and the CREATOR each start a fresh IdentityCollection and pass it to the static write and read
 * methods. Those methods use it to give each object a numeric key. An object already seen in the
 * same pass is written as its key alone, so one instance referenced twice comes back as one
 * instance. read must consume values in exactly the order write emits them; changing a field in
 * one method without the other shifts every later value.
 */
package com.draribex.sdk.model.gdboxoffice;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CouponItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.draribex.sdk.model.gdboxoffice.CouponItem>
{

    /**
     * The wrapped coupon, set once by the constructor and returned unchanged by getParcel.
     */
    private com.draribex.sdk.model.gdboxoffice.CouponItem couponItem;
    /**
     * Android finds this static field by the name CREATOR to rebuild the wrapper from a parcel;
     * each rebuild gets its own empty IdentityCollection.
     */
    public final static Creator<CouponItem$$Parcelable> CREATOR = new Creator<CouponItem$$Parcelable>() {


        @Override
        public CouponItem$$Parcelable createFromParcel(Parcel parcel) {
            return new CouponItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CouponItem$$Parcelable[] newArray(int size) {
            return new CouponItem$$Parcelable[size] ;
        }

    }
    ;

    public CouponItem$$Parcelable(com.draribex.sdk.model.gdboxoffice.CouponItem wrappedItem) {
        super();
        this.couponItem = wrappedItem;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel carries only ints and strings, no file descriptors.
        return  0 ;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(couponItem, parcel, flags, new IdentityCollection());
    }

    public static void write(com.draribex.sdk.model.gdboxoffice.CouponItem item, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 when this instance has not yet been written in the current pass.
        int identity = identityMap .getKey(item);
        if (identity != -1) {
            // Already written earlier in the same parcel, so only its key goes out, and read
            // resolves it to the earlier instance.
            parcel .writeInt(identity);
        } else {
            // First sighting: put assigns a new key, which is written ahead of the fields so read
            // can register the object under it.
            parcel .writeInt(identityMap .put(item));
            // quotaLeft is private and its getter returns a parsed int rather than the raw string,
            // so the string is pulled out by reflection instead.
            parcel .writeString(((String)InjectionUtil.getField((Class<?>) String.class, (Class<?>) com.draribex.sdk.model.gdboxoffice.CouponItem.class, item, "quotaLeft")));
            parcel .writeString(item .instruction);
            parcel .writeString(item .couponImage);
            parcel .writeString(item .actualExpiryDate);
            parcel .writeString(item .campaignID);
            parcel .writeString(item .memberPointEligible);
            parcel .writeString(item .validDate);
            parcel .writeString(item .pointsRequired);
            parcel .writeString(item .channel);
            parcel .writeString(item .canUseWithOther);
            parcel .writeString(item .limitPerAcc);
            parcel .writeString(item .expiryDate);
            parcel .writeString(item .couponType);
            parcel .writeString(item .physicalItem);
            parcel .writeString(item .campaignCode);
            parcel .writeString(item .createDate);
            parcel .writeString(item .consumedDate);
            parcel .writeString(item .campaignType);
            parcel .writeString(item .tnc);
            parcel .writeString(item .promotionCode);
            // count is the only int among the fields and is the 21st value after the key; read
            // must take it with readInt at that same position.
            parcel .writeInt(item .getCount());
            parcel .writeString(item .couponBanner);
            parcel .writeString(item .couponID);
            parcel .writeString(item .campaignAmount);
            parcel .writeString(item .promotionUrl);
            parcel .writeString(item .limitPerTran);
            parcel .writeString(item .name);
            parcel .writeString(item .couponReminder);
            parcel .writeString(item .couponCode);
            parcel .writeString(item .desc);
            parcel .writeString(item .status);
        }
    }

    public com.draribex.sdk.model.gdboxoffice.CouponItem getParcel() {
        return couponItem;
    }

    public static com.draribex.sdk.model.gdboxoffice.CouponItem read(Parcel parcel, IdentityCollection identityMap) {
        // The leading int is the key that write emitted for this object.
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved key means that object is still being built further up the call stack, so
            // returning it would hand out a half-built instance; the loop is reported instead.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Key already resolved, so the same instance is returned and shared references survive
            // the round trip.
            return ((com.draribex.sdk.model.gdboxoffice.CouponItem) identityMap .get(identity));
        }
        // A key is reserved before building so that a nested read of the same identity can detect
        // the loop.
        int reservedKey = identityMap .reserve();
        com.draribex.sdk.model.gdboxoffice.CouponItem item = new com.draribex.sdk.model.gdboxoffice.CouponItem();
        // The empty item is registered under the reserved key before any of its fields are read.
        identityMap .put(reservedKey, item);
        // CouponItem has no setter for quotaLeft, so the string is stored straight into the
        // private field by reflection.
        InjectionUtil.setField((Class<?>) com.draribex.sdk.model.gdboxoffice.CouponItem.class, item, "quotaLeft", ((String) parcel .readString()));
        // instruction has no setter, so it is assigned as a public field.
        item .instruction = ((String) parcel .readString());
        item .setCouponImage(((String) parcel .readString()));
        item .setActualExpiryDate(((String) parcel .readString()));
        item .setCampaignID(((String) parcel .readString()));
        item .setMemberPointEligible(((String) parcel .readString()));
        item .setValidDate(((String) parcel .readString()));
        item .setPointsRequired(((String) parcel .readString()));
        item .setChannel(((String) parcel .readString()));
        item .setCanUseWithOther(((String) parcel .readString()));
        item .setLimitPerAcc(((String) parcel .readString()));
        item .setExpiryDate(((String) parcel .readString()));
        item .setCouponType(((String) parcel .readString()));
        item .setPhysicalItem(((String) parcel .readString()));
        item .setCampaignCode(((String) parcel .readString()));
        item .setCreateDate(((String) parcel .readString()));
        item .setConsumedDate(((String) parcel .readString()));
        item .setCampaignType(((String) parcel .readString()));
        item .setTnc(((String) parcel .readString()));
        item .setPromotionCode(((String) parcel .readString()));
        item .setCount(((int) parcel .readInt()));
        item .setCouponBanner(((String) parcel .readString()));
        item .setCouponID(((String) parcel .readString()));
        item .setCampaignAmount(((String) parcel .readString()));
        item .setPromotionUrl(((String) parcel .readString()));
        item .setLimitPerTran(((String) parcel .readString()));
        item .setName(((String) parcel .readString()));
        item .setCouponReminder(((String) parcel .readString()));
        item .setCouponCode(((String) parcel .readString()));
        item .setDesc(((String) parcel .readString()));
        item .setStatus(((String) parcel .readString()));
        // Maps the key read from the parcel to this item, so later back-references carrying that
        // key return this same instance.
        identityMap .put(identity, item);
        return item;
    }

}
