/*
 * Carries the user center figures: three counts, points, a wallet balance, a voucher amount, and
 * the account name and avatar. @SerializedName reads the counts, userName and userIcon from keys
 * that differ from the field names. Numbers stay zero and strings stay null when their key is
 * absent.
 */
package com.calnorio.apps.android.yclp.model.me;

import com.google.gson.annotations.SerializedName;

/**
 * 系统用户信息数据模型
 * <p/>
 * 用户信息中的积分，优惠券，现金余额，收藏，历史记录等都是系统用户的属性
 */
public class SysUserInfoModel {

    //个人中心的3个数量：我的收藏，我的足迹，我的优惠券
    @SerializedName("collectNumber")
    private int collectionCount;
    /**
     * Read from readHistoryNumber, not historyCount, so the JSON key must keep that spelling.
     */
    @SerializedName("readHistoryNumber")
    private int historyCount;
    @SerializedName("couponNumber")
    private int couponCount;
    /**
     * No annotation, so the points total is read from the key integration.
     */
    private int integration;
    private float wallet;
    @SerializedName("userName")
    private String username;//账号
    @SerializedName("userIcon")
    private String avatar;//头像
    /**
     * Unannotated like wallet, so it is read from the key vouchers.
     */
    private float vouchers;//现金返券

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(int historyCount) {
        this.historyCount = historyCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public float getWallet() {
        return wallet;
    }

    public void setWallet(float wallet) {
        this.wallet = wallet;
    }

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public float getVouchers() {
        return vouchers;
    }

    public void setVouchers(float vouchers) {
        this.vouchers = vouchers;
    }
}
