/*
 * Holds one product line of an order and carries it through a Parcel. writeToParcel writes seven
 * fields in a fixed order, and the protected constructor reads them back in that same order.
 * CREATOR is the hook Android calls to rebuild single instances and arrays from a Parcel. The
 * getters and setters only read and write the fields.
 */
package com.calnorio.apps.android.yclp.model.me;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product line of an order. Parcelable as part of OrderModel.
 */
public class OrderProductModel implements Parcelable {

    private String productId;
    private String productName;
    /**
     * Comma-separated picture URLs; the first is shown.
     */
    private String productPic;
    private String productSpec;
    private String productSubTitle;
    /**
     * Kept as a double, so it travels through the Parcel as exactly the same bits it was written
     * with.
     */
    private double productPrice;
    private int productQuantity;

    public OrderProductModel() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected OrderProductModel(Parcel in) {
        // A null string written by writeString comes back here as null, so unset text fields stay
        // null after the round trip.
        productId = in.readString();
        productName = in.readString();
        productPic = in.readString();
        productSpec = in.readString();
        productSubTitle = in.readString();
        productPrice = in.readDouble();
        productQuantity = in.readInt();
    }

    /**
     * 0 means the written data carries no file descriptors; only strings and numbers are written
     * here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field needs a write here and a read at the same position in the Parcel
        // constructor. If the two orders differ, every later value is read into the wrong field.
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(productPic);
        dest.writeString(productSpec);
        dest.writeString(productSubTitle);
        dest.writeDouble(productPrice);
        dest.writeInt(productQuantity);
    }

    /**
     * Parcel looks for a public static field with this exact name; without it the class cannot be
     * read back from a Parcel.
     */
    public static final Parcelable.Creator<OrderProductModel> CREATOR = new Parcelable.Creator<OrderProductModel>() {
        @Override
        public OrderProductModel createFromParcel(Parcel in) {
            return new OrderProductModel(in);
        }

        @Override
        public OrderProductModel[] newArray(int size) {
            // The new array holds size nulls; the caller fills it.
            return new OrderProductModel[size];
        }
    };

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getProductSpec() {
        return productSpec;
    }

    public void setProductSpec(String productSpec) {
        this.productSpec = productSpec;
    }

    public String getProductSubTitle() {
        return productSubTitle;
    }

    public void setProductSubTitle(String productSubTitle) {
        this.productSubTitle = productSubTitle;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }
}
