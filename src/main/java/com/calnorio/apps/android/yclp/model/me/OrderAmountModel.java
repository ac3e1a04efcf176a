/*
 * Plain holder for four order sums: the coupon, freight, pay and total amounts. It stores them and
 * checks nothing, so no relation between them is enforced here. For example, 50 total + 5 freight
 * − 10 coupon = 45 pay holds only if the values set make it so.
 */
package com.calnorio.apps.android.yclp.model.me;

/**
 * Amounts of an order being confirmed, as the server reckons them.
 */
public class OrderAmountModel {

    private double couponAmount;
    private double freightAmount;
    private double payAmount;
    private double totalAmount;

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(double freightAmount) {
        this.freightAmount = freightAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
