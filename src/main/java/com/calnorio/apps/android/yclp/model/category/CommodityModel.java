/*
 * Describes one commodity, as parsed from JSON by Gson and passed between Android components as a
 * Parcelable. Gson fills the fields, using @SerializedName where a JSON key differs from the field
 * name. The object can hold nested commodities in specCommodities and recommandList, so it forms a
 * tree. writeToParcel and the Parcel constructor flatten and rebuild that tree, reaching nested
 * commodities through the shared CREATOR. The two methods must read and write the fields in
 * exactly the same order, because a Parcel has no field names and values are matched only by
 * position.
 */
package com.calnorio.apps.android.yclp.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommodityModel implements Parcelable {

    private String id;
    private String name;
    private String pic;
    private double price;
    private String subTitle;
    private double originPrice;
    private int stock;
    private String unit;
    private String weight;
    private String albumPics;
    private String productCategoryName;

    private String saleNumber;
    /**
     * Bound to the JSON key "description" rather than the field name.
     */
    @SerializedName("description")
    private String desc;
    private String collectStatus;
    private String agriculturalPlace;
    private String spec;
    private String expirationDate;
    private String storeWay;
    /**
     * Bound to the JSON key "cuisineProductList"; it holds commodities of the same type, and a
     * getter exposes it as an ArrayList.
     */
    @SerializedName("cuisineProductList")
    private List<CommodityModel> specCommodities;
    /**
     * Nested commodities of the same type, parcelled recursively through CREATOR.
     */
    private List<CommodityModel> recommandList;
    private String detailpic;

    /**
     * Bound to the JSON key "detailpicList", while detailpic stays a separate single string.
     */
    @SerializedName("detailpicList")
    private List<CommodityImageModel> detailPictureList;

    /**
     * Bound to the JSON key "pmsMenuList"; each entry is parcelled through MenuModel.CREATOR.
     */
    @SerializedName("pmsMenuList")
    private List<MenuModel> cookbookList;


    /**
     * Lets callers, and Gson when it parses JSON, create an empty instance that is then filled
     * through setters or fields.
     */
    public CommodityModel() {
    }

    /**
     * Rebuilds an instance from a Parcel in the same order used by writeToParcel. For example,
     * saleNumber is read fourth, before the two doubles, to match the fourth write. Moving one
     * read without moving its write would shift every later value.
     */
    protected CommodityModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        pic = in.readString();
        saleNumber = in.readString();
        price = in.readDouble();
        originPrice = in.readDouble();
        subTitle = in.readString();
        stock = in.readInt();
        unit = in.readString();
        weight = in.readString();
        albumPics = in.readString();
        productCategoryName = in.readString();
        desc = in.readString();
        collectStatus = in.readString();
        agriculturalPlace = in.readString();
        spec = in.readString();
        expirationDate = in.readString();
        storeWay = in.readString();
        // A list written as null is read back as null, not as an empty list, so null lists survive
        // a round trip.
        recommandList = in.createTypedArrayList(CREATOR);
        detailpic = in.readString();
        cookbookList = in.createTypedArrayList(MenuModel.CREATOR);
        specCommodities = in.createTypedArrayList(CREATOR);
        detailPictureList = in.createTypedArrayList(CommodityImageModel.CREATOR);
    }

    /**
     * Returns 0 because the flattened data holds only strings, numbers and nested Parcelables,
     * with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the scalar fields first and then the four typed lists. Each nested element is written
     * through its own writeToParcel, so deep recommendation trees grow the Parcel recursively.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(saleNumber);
        dest.writeDouble(price);
        dest.writeDouble(originPrice);
        dest.writeString(subTitle);
        dest.writeInt(stock);
        dest.writeString(unit);
        dest.writeString(weight);
        dest.writeString(albumPics);
        dest.writeString(productCategoryName);
        dest.writeString(desc);
        dest.writeString(collectStatus);
        dest.writeString(agriculturalPlace);
        dest.writeString(spec);
        dest.writeString(expirationDate);
        dest.writeString(storeWay);
        // writeTypedList records a null list as a marker that createTypedArrayList turns back into
        // null.
        dest.writeTypedList(recommandList);
        dest.writeString(detailpic);
        dest.writeTypedList(cookbookList);
        dest.writeTypedList(specCommodities);
        dest.writeTypedList(detailPictureList);
    }

    /**
     * Shared by the Android framework and by this class's own constructor to rebuild nested
     * CommodityModel lists.
     */
    public static final Parcelable.Creator<CommodityModel> CREATOR = new Parcelable.Creator<CommodityModel>() {
        @Override
        public CommodityModel createFromParcel(Parcel in) {
            return new CommodityModel(in);
        }

        // Returns an array of nulls of the requested size, which the framework then fills.
        @Override
        public CommodityModel[] newArray(int size) {
            return new CommodityModel[size];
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(String saleNumber) {
        this.saleNumber = saleNumber;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAlbumPics() {
        return albumPics;
    }

    public void setAlbumPics(String albumPics) {
        this.albumPics = albumPics;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getAgriculturalPlace() {
        return agriculturalPlace;
    }

    public void setAgriculturalPlace(String agriculturalPlace) {
        this.agriculturalPlace = agriculturalPlace;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getStoreWay() {
        return storeWay;
    }

    public void setStoreWay(String storeWay) {
        this.storeWay = storeWay;
    }

    public List<CommodityModel> getRecommandList() {
        return recommandList;
    }

    public void setRecommandList(List<CommodityModel> recommandList) {
        this.recommandList = recommandList;
    }

    public String getDetailpic() {
        return detailpic;
    }

    public void setDetailpic(String detailpic) {
        this.detailpic = detailpic;
    }

    public List<MenuModel> getCookbookList() {
        return cookbookList;
    }

    public void setCookbookList(List<MenuModel> cookbookList) {
        this.cookbookList = cookbookList;
    }

    /**
     * Returns the stored list itself, cast so that it can be passed where an ArrayList of
     * Parcelable is expected. The cast succeeds only when the stored list is an ArrayList or null.
     */
    public ArrayList<? extends Parcelable> getSpecCommodities() {
        return (ArrayList<? extends Parcelable>) specCommodities;
    }

    public void setSpecCommodities(List<CommodityModel> specCommodities) {
        this.specCommodities = specCommodities;
    }

    public List<CommodityImageModel> getDetailPictureList() {
        return detailPictureList;
    }

    public void setDetailPictureList(List<CommodityImageModel> detailPictureList) {
        this.detailPictureList = detailPictureList;
    }
}
