package com.calnorio.apps.android.yclp.model.me;

/**
 * The order made to buy or renew a membership.
 */
public class VIPOrderModel {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
