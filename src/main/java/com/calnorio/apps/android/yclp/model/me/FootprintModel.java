package com.calnorio.apps.android.yclp.model.me;

import com.calnorio.apps.android.yclp.model.category.CommodityModel;

/**
 * A browsing-history entry: the product the user looked at.
 */
public class FootprintModel {

    private CommodityModel product;

    public CommodityModel getProduct() {
        return product;
    }

    public void setProduct(CommodityModel product) {
        this.product = product;
    }
}
