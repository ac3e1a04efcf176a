/*
 * Wraps a single favourited product, so the product's own fields are reached through getProduct().
 */
package com.calnorio.apps.android.yclp.model.me;

import com.calnorio.apps.android.yclp.model.category.CommodityModel;

/**
 * A favourite: the product the user collected.
 */
public class CollectionModel {

    private CommodityModel product;

    public CommodityModel getProduct() {
        return product;
    }

    public void setProduct(CommodityModel product) {
        this.product = product;
    }
}
