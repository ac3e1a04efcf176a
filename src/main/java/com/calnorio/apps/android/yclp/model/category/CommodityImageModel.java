/*
 * Carries one product picture's address and pixel size, and flattens them to a Parcel and back so
 * pictures can be passed between screens. writeToParcel writes src, width and height in that
 * order, and the Parcel constructor reads them back in the same order, so the two methods must
 * change together.
 */
package com.calnorio.apps.android.yclp.model.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A detail picture of a product with its size in pixels.
 */
public class CommodityImageModel implements Parcelable {

    private String src;
    /**
     * Kept with height so the aspect ratio is known before the picture loads. For example, 750
     * wide by 500 high, shown 600 wide, scales to 600 × 500 / 750 = 400 high.
     */
    private int width;
    private int height;

    public CommodityImageModel() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected CommodityImageModel(Parcel in) {
        src = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Android finds this field by the name CREATOR and rebuilds each image through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<CommodityImageModel> CREATOR = new Parcelable.Creator<CommodityImageModel>() {
        @Override
        public CommodityImageModel createFromParcel(Parcel in) {
            return new CommodityImageModel(in);
        }

        @Override
        public CommodityImageModel[] newArray(int size) {
            return new CommodityImageModel[size];
        }
    };

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
