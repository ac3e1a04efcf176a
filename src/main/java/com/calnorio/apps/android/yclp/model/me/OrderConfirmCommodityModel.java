/*
 * Bundles the cart rows of an order being confirmed with four sums: coupon, freight, pay and
 * total. It repeats OrderAmountModel's four fields and adds cartList, so a single object can carry
 * both the rows and the sums.
 */
package com.calnorio.apps.android.yclp.model.me;

import com.calnorio.apps.android.yclp.model.cart.CartItemModel;

import java.util.List;

/**
 * The products of an order being confirmed with its amounts.
 */
public class OrderConfirmCommodityModel {

    /**
     * The rows are CartItemModel, which is Parcelable, so they can be parcelled into an extra on
     * their own even though this holder cannot be. The list is null until set.
     */
    private List<CartItemModel> cartList;
    private double couponAmount;
    private double freightAmount;
    private double payAmount;
    private double totalAmount;

    public List<CartItemModel> getCartList() {
        return cartList;
    }

    public void setCartList(List<CartItemModel> cartList) {
        this.cartList = cartList;
    }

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
