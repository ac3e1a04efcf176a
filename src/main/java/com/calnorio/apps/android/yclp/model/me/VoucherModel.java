/*
 * Bean for one voucher on sale. It combines the server fields with the app's own picking state in
 * count and selected. It implements Serializable so it can travel on its own as an extra or inside
 * a VoucherComboModel.
 */
package com.calnorio.apps.android.yclp.model.me;

import java.io.Serializable;

/**
 * A stored-value voucher on sale. Serializable for the "voucher" extra.
 */
public class VoucherModel implements Serializable {

    private String id;
    private String name;
    /**
     * A double that starts at 0.0 until it is set.
     */
    private double voucherValue;
    /**
     * How many the user picked.
     */
    private int count;
    /**
     * The app's selection flag, false by default.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getVoucherValue() {
        return voucherValue;
    }

    public void setVoucherValue(double voucherValue) {
        this.voucherValue = voucherValue;
    }

    public int getCount() {
        return count;
    }

    /**
     * There is no lower or upper bound check, so negative counts are stored as given.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
