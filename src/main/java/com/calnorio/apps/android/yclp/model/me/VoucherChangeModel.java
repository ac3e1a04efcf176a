/*
 * Bean for one stored-value card balance change: when it happened, the amount as text, and its
 * kind.
 */
package com.calnorio.apps.android.yclp.model.me;

/**
 * A change of the stored-value card balance.
 */
public class VoucherChangeModel {

    private String createtime;
    /**
     * A String, so it must be parsed before any arithmetic.
     */
    private String totalAmount;
    /**
     * 1 purchase, else dispatch.
     */
    private int type;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Only 1 means purchase, so an unset value of 0 falls under dispatch.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
