/*
 * Holds the daily offer block: the current and end times as server strings, and the products on
 * offer as CommodityModel items. Because both times come in one payload, a countdown can be taken
 * from their difference; for example, 20:00:00 minus 18:30:00 leaves 1 h 30 min.
 */
package com.calnorio.apps.android.yclp.model.home;

import com.calnorio.apps.android.yclp.model.category.CommodityModel;

import java.util.List;

/**
 * The daily fresh offer on the home page: when it ends and its products.
 */
public class HomeActivityModel {

    private String currentTime;
    private String endTime;
    private List<CommodityModel> productList;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<CommodityModel> getProductList() {
        return productList;
    }

    public void setProductList(List<CommodityModel> productList) {
        this.productList = productList;
    }
}
