/*
 * Holds one cart row as plain fields and flattens it to an Android Parcel and back, so rows can
 * travel in Intent extras. writeToParcel and the Parcel constructor handle the fields in one fixed
 * sequence. The nested tag type is parcelled inside the row through its own CREATOR. A Parcel
 * carries no field names and is read strictly in sequence, so adding, removing or reordering a
 * field needs the same change in both methods.
 */
package com.calnorio.apps.android.yclp.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A cart row. Parcelable so lists of rows go to order confirmation as extras.
 */
public class CartItemModel implements Parcelable {

    private String cartId;
    private String productId;
    private String productName;
    /**
     * Comma-separated picture URLs; the first is shown.
     */
    private String productPic;
    private String spec;
    private String productSubTitle;
    private String remark;
    private double price;
    private int quantity;
    private List<ProductTagListBean> productTagList;

    public CartItemModel() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected CartItemModel(Parcel in) {
        cartId = in.readString();
        productId = in.readString();
        productName = in.readString();
        productPic = in.readString();
        spec = in.readString();
        productSubTitle = in.readString();
        remark = in.readString();
        // price and quantity are the only numeric fields; they come back as a double and then an
        // int, matching writeToParcel. Reading them in the wrong order would reinterpret the bytes
        // and shift every later value.
        price = in.readDouble();
        quantity = in.readInt();
        // createTypedArrayList rebuilds each tag with ProductTagListBean.CREATOR. A null list
        // written by writeTypedList comes back as null, not as an empty list, so readers of
        // productTagList must still check for null.
        productTagList = in.createTypedArrayList(ProductTagListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cartId);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(productPic);
        dest.writeString(spec);
        dest.writeString(productSubTitle);
        dest.writeString(remark);
        dest.writeDouble(price);
        dest.writeInt(quantity);
        // Must stay the last write, matching the last read in the Parcel constructor. Each tag is
        // written through its own writeToParcel.
        dest.writeTypedList(productTagList);
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when it unparcels a
     * CartItemModel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<CartItemModel> CREATOR = new Parcelable.Creator<CartItemModel>() {
        @Override
        public CartItemModel createFromParcel(Parcel in) {
            return new CartItemModel(in);
        }

        @Override
        public CartItemModel[] newArray(int size) {
            // Gives an empty array of the requested size, which Android uses when it unparcels
            // arrays of rows.
            return new CartItemModel[size];
        }
    };

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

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

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getProductSubTitle() {
        return productSubTitle;
    }

    public void setProductSubTitle(String productSubTitle) {
        this.productSubTitle = productSubTitle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<ProductTagListBean> getProductTagList() {
        return productTagList;
    }

    public void setProductTagList(List<ProductTagListBean> productTagList) {
        this.productTagList = productTagList;
    }

    /**
     * A tag of the product, shown as a label in the cart row.
     */
    public static class ProductTagListBean implements Parcelable {

        /**
         * The tag's only field, so a parcelled tag holds just this one string.
         */
        private String nameX;

        public ProductTagListBean() {
        }

        /**
         * Reads the fields back in the order writeToParcel wrote them.
         */
        protected ProductTagListBean(Parcel in) {
            nameX = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nameX);
        }

        /**
         * Passed to createTypedArrayList in CartItemModel's Parcel constructor, so each tag in the
         * list is rebuilt through the constructor above.
         */
        public static final Parcelable.Creator<ProductTagListBean> CREATOR = new Parcelable.Creator<ProductTagListBean>() {
            @Override
            public ProductTagListBean createFromParcel(Parcel in) {
                return new ProductTagListBean(in);
            }

            @Override
            public ProductTagListBean[] newArray(int size) {
                return new ProductTagListBean[size];
            }
        };

        public String getNameX() {
            return nameX;
        }

        public void setNameX(String nameX) {
            this.nameX = nameX;
        }
    }
}
