/*
 * Holds the home screen payload as Gson fills it from JSON. @SerializedName ties a field to a
 * differently named key, and every other field is read from the key equal to its own name. Gson
 * sets the fields directly, so the getters and setters serve only other app code. Any section
 * missing from the response stays null.
 */
package com.calnorio.apps.android.yclp.model.home;

import com.google.gson.annotations.SerializedName;
import com.calnorio.apps.android.yclp.model.category.CategoryModel;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.model.me.HomeVipBean;

import java.util.List;

/**
 * 首页数据模型
 */
public class HomeModel {

    /**
     * Unannotated, so it is read from the key bannerList; the same holds for recommendProductList
     * and both HomeVipBean fields.
     */
    private List<HomeBannerModel> bannerList;
    /**
     * Parsed from productCategoryList, so the field can be renamed safely but changing this key
     * breaks the mapping.
     */
    @SerializedName("productCategoryList")
    private List<CategoryModel>  categoryList;
    private List<CommodityModel> recommendProductList;
    private HomeVipBean memberAreaCategory;
    private HomeVipBean memberFetchCategory;
    /**
     * No annotation, so its key is seasonCategory; the four HomeActivityCategory fields after it
     * take their keys from their annotations.
     */
    private HomeActivityCategory seasonCategory;
    @SerializedName("characteristicsCategory")
    private HomeActivityCategory featureCategory;
    @SerializedName("hotProductCategory")
    private HomeActivityCategory hotCategory;
    @SerializedName("purchaseCategory")
    private HomeActivityCategory oneYuanCategory;
    @SerializedName("specialPriceCategory")
    private HomeActivityCategory bargainCategory;
    /**
     * Raw List: Gson knows no element type here, so objects under spikeList arrive as generic
     * maps, and callers must cast.
     */
    @SerializedName("spikeList")
    private List seckill;
    /**
     * freshDailyList maps to one HomeActivityModel, so its JSON value must be an object; an array
     * there makes Gson fail.
     */
    @SerializedName("freshDailyList")
    private HomeActivityModel dailyActivity;


    /* ----------------------------- getter setter方法 ----------------------------*/

    public HomeVipBean getMemberAreaCategory() {
        return memberAreaCategory;
    }

    public void setMemberAreaCategory(HomeVipBean memberAreaCategory) {
        this.memberAreaCategory = memberAreaCategory;
    }

    public HomeVipBean getMemberFetchCategory() {
        return memberFetchCategory;
    }

    public void setMemberFetchCategory(HomeVipBean memberFetchCategory) {
        this.memberFetchCategory = memberFetchCategory;
    }


    public List<HomeBannerModel> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HomeBannerModel> bannerList) {
        this.bannerList = bannerList;
    }

    public List<CategoryModel> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryModel> categoryList) {
        this.categoryList = categoryList;
    }

    public HomeActivityCategory getSeasonCategory() {
        return seasonCategory;
    }

    public void setSeasonCategory(HomeActivityCategory seasonCategory) {
        this.seasonCategory = seasonCategory;
    }

    public HomeActivityCategory getFeatureCategory() {
        return featureCategory;
    }

    public void setFeatureCategory(HomeActivityCategory featureCategory) {
        this.featureCategory = featureCategory;
    }

    public HomeActivityCategory getHotCategory() {
        return hotCategory;
    }

    public void setHotCategory(HomeActivityCategory hotCategory) {
        this.hotCategory = hotCategory;
    }

    public HomeActivityCategory getOneYuanCategory() {
        return oneYuanCategory;
    }

    public void setOneYuanCategory(HomeActivityCategory oneYuanCategory) {
        this.oneYuanCategory = oneYuanCategory;
    }

    public HomeActivityCategory getBargainCategory() {
        return bargainCategory;
    }

    public void setBargainCategory(HomeActivityCategory bargainCategory) {
        this.bargainCategory = bargainCategory;
    }

    /**
     * Named after the key spikeList but backed by seckill; Gson ignores accessor names, so
     * renaming either leaves parsing unchanged.
     */
    public List getSpikeList() {
        return seckill;
    }

    public void setSpikeList(List spikeList) {
        this.seckill = spikeList;
    }

    public HomeActivityModel getDailyActivity() {
        return dailyActivity;
    }

    public void setDailyActivity(HomeActivityModel dailyActivity) {
        this.dailyActivity = dailyActivity;
    }

    public List<CommodityModel> getRecommendProductList() {
        return recommendProductList;
    }

    public void setRecommendProductList(List<CommodityModel> recommendProductList) {
        this.recommendProductList = recommendProductList;
    }
}
