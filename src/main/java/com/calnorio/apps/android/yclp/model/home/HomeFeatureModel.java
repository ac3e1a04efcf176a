/*
 * Groups a feature page's data in three lists: the banners, then two lists of CommodityModel
 * products. The two product lists share one type, so only the field a list sits in tells them
 * apart. Any of the three is null until set.
 */
package com.calnorio.apps.android.yclp.model.home;

import com.calnorio.apps.android.yclp.model.category.CommodityModel;

import java.util.List;

/**
 * A feature page: its banners, recommended products and the product list.
 */
public class HomeFeatureModel {

    private List<HomeBannerModel> bannerList;
    private List<CommodityModel> recommendList;
    private List<CommodityModel> commodityList;

    public List<HomeBannerModel> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HomeBannerModel> bannerList) {
        this.bannerList = bannerList;
    }

    public List<CommodityModel> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<CommodityModel> recommendList) {
        this.recommendList = recommendList;
    }

    public List<CommodityModel> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<CommodityModel> commodityList) {
        this.commodityList = commodityList;
    }
}
