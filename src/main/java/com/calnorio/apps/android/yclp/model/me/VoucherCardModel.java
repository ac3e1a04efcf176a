/*
 * Bean for the stored-value card, holding who owns it, when it expires and its balance.
 */
package com.calnorio.apps.android.yclp.model.me;

/**
 * The user's stored-value card: owner, expiry and balance.
 */
public class VoucherCardModel {

    private String nickname;
    /**
     * Kept as text and not parsed here.
     */
    private String expireTime;
    /**
     * A double, starting at 0.0 until set.
     */
    private double vouchers;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public double getVouchers() {
        return vouchers;
    }

    public void setVouchers(double vouchers) {
        this.vouchers = vouchers;
    }
}
