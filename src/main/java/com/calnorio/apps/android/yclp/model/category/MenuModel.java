/*
 * Holds a recipe's id, name, description, pictures and cooking time, and flattens them to a Parcel
 * and back so a recipe can be handed to another screen. Four strings and then one int are written
 * in a fixed order and read back in that order by the protected constructor. pic keeps every
 * picture URL in one string, so splitting it on commas is left to the code that shows it.
 */
package com.calnorio.apps.android.yclp.model.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cookbook recipe linked to a product.
 */
public class MenuModel implements Parcelable {

    private String id;
    private String name;
    private String desc;
    /**
     * Comma-separated picture URLs; the first is shown.
     */
    private String pic;
    /**
     * Cooking time in minutes.
     */
    private int takeTime;

    /**
     * Needed alongside the Parcel constructor so the object can also be built empty and filled
     * through setters.
     */
    public MenuModel() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected MenuModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        desc = in.readString();
        pic = in.readString();
        // Read last as an int, matching the last write in writeToParcel; reading it as another
        // type would misread the bytes.
        takeTime = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(pic);
        dest.writeInt(takeTime);
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels a MenuModel.
     */
    public static final Parcelable.Creator<MenuModel> CREATOR = new Parcelable.Creator<MenuModel>() {
        @Override
        public MenuModel createFromParcel(Parcel in) {
            return new MenuModel(in);
        }

        @Override
        public MenuModel[] newArray(int size) {
            return new MenuModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(int takeTime) {
        this.takeTime = takeTime;
    }
}
