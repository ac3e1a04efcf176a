package com.calnorio.apps.android.yclp.model.me;

/**
 * The order made to recharge vouchers.
 */
public class VoucherOrderModel {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
