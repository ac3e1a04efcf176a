/*
 * Holds the detail of one menu as parsed from JSON by Gson: its identity, picture and video,
 * counters, two ingredient lists, steps and recommended products. Most of the identifying fields
 * and all list fields are bound to JSON keys through @SerializedName, and the remaining fields
 * follow Gson's field-naming policy. Every getter returns the stored object, so a list read from
 * here can be changed in place.
 */
package com.calnorio.apps.android.yclp.model.category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuDetailModel {

    /**
     * The four identity fields read prefixed JSON keys, such as "menuId", rather than their own
     * names.
     */
    @SerializedName("menuId")
    private String id;
    @SerializedName("menuName")
    private String name;
    @SerializedName("menuPic")
    private String pic;
    @SerializedName("menuVideo")
    private String videoUrl;

    /**
     * Has no annotation, so it is bound by field name; an absent key leaves it at 0.
     */
    private int takeTime;

    /**
     * Read from "additionProductList" and kept apart from mainProducts, though both lists hold
     * MenuItemModel entries.
     */
    @SerializedName("additionProductList")
    private List<MenuItemModel> additionProducts;
    /**
     * Held as an int here, whereas CommodityModel keeps its collectStatus as a string.
     */
    private int collectStatus;
    private String desc;
    private int likedTimes;

    @SerializedName("mainProductList")
    private List<MenuItemModel> mainProducts;
    private int trialTimes;


    /**
     * Read from the JSON key "menuStep"; the key is singular but the value is a list. It stays
     * null when the key is absent.
     */
    @SerializedName("menuStep")
    private List<MenuStepModel> menuSteps;

    /**
     * Read from "menuProductRecommendList" as MenuProductModel entries, not as full commodities.
     */
    @SerializedName("menuProductRecommendList")
    private List<MenuProductModel> recommendProducts;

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

    public List<MenuItemModel> getAdditionProducts() {
        return additionProducts;
    }

    public void setAdditionProducts(List<MenuItemModel> additionProducts) {
        this.additionProducts = additionProducts;
    }

    public List<MenuItemModel> getMainProducts() {
        return mainProducts;
    }

    public void setMainProducts(List<MenuItemModel> mainProducts) {
        this.mainProducts = mainProducts;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getLikedTimes() {
        return likedTimes;
    }

    public void setLikedTimes(int likedTimes) {
        this.likedTimes = likedTimes;
    }

    public int getTrialTimes() {
        return trialTimes;
    }

    public void setTrialTimes(int trialTimes) {
        this.trialTimes = trialTimes;
    }

    public List<MenuStepModel> getMenuSteps() {
        return menuSteps;
    }

    public void setMenuSteps(List<MenuStepModel> menuSteps) {
        this.menuSteps = menuSteps;
    }

    public List<MenuProductModel> getRecommendProducts() {
        return recommendProducts;
    }

    public void setRecommendProducts(List<MenuProductModel> recommendProducts) {
        this.recommendProducts = recommendProducts;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(int takeTime) {
        this.takeTime = takeTime;
    }

}
