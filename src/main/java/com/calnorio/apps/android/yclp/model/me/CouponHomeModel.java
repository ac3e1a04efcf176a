/*
 * Holds only the creation time of a received coupon, as a string with no parsing.
 */
package com.calnorio.apps.android.yclp.model.me;

/**
 * A received coupon record.
 */
public class CouponHomeModel {

    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
