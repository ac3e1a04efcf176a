/*
 * Holds one coupon the user owns and flattens it to a Parcel and back, so single coupons or lists
 * of them can be sent between screens. writeToParcel writes seven fields in a fixed order, and the
 * protected constructor reads them in that same order, so a change to one method must be made in
 * the other. couponType and state are numeric codes, while lowReduceStr and expiryTime are kept as
 * display text.
 */
package com.calnorio.apps.android.yclp.model.me;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon the user owns. Parcelable for the "couponList" and "coupon" extras.
 */
public class CouponModel implements Parcelable {

    /**
     * Sent back to the server as a string (userCouponId).
     */
    private String id;
    private String couponName;
    private double couponMoney;
    /**
     * 1 deduction, 2 discount, 3 threshold.
     */
    private int couponType;
    private String lowReduceStr;
    /**
     * 1 unused, 2 used, 3 expired.
     */
    private int state;
    /**
     * Kept as text, so comparing the expiry with the current time needs the caller to parse it
     * first.
     */
    private String expiryTime;

    public CouponModel() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected CouponModel(Parcel in) {
        id = in.readString();
        couponName = in.readString();
        // couponMoney travels as a double, third in sequence. Reading it as another type or out of
        // place would shift every later field.
        couponMoney = in.readDouble();
        couponType = in.readInt();
        lowReduceStr = in.readString();
        state = in.readInt();
        expiryTime = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(couponName);
        dest.writeDouble(couponMoney);
        dest.writeInt(couponType);
        dest.writeString(lowReduceStr);
        dest.writeInt(state);
        dest.writeString(expiryTime);
    }

    /**
     * Android finds this field by the name CREATOR when it reads a CouponModel, or a list of them,
     * back from an extra.
     */
    public static final Parcelable.Creator<CouponModel> CREATOR = new Parcelable.Creator<CouponModel>() {
        @Override
        public CouponModel createFromParcel(Parcel in) {
            return new CouponModel(in);
        }

        @Override
        public CouponModel[] newArray(int size) {
            return new CouponModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getLowReduceStr() {
        return lowReduceStr;
    }

    public void setLowReduceStr(String lowReduceStr) {
        this.lowReduceStr = lowReduceStr;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }
}
