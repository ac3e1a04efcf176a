/*
 * Bean for a voucher bundle offered for an amount. It implements Serializable so the whole object,
 * including its nested list of VoucherModel, can be put in an Intent extra.
 */
package com.calnorio.apps.android.yclp.model.me;

import java.io.Serializable;
import java.util.List;

/**
 * A bundle of vouchers for a typed amount. Serializable for the "voucherCombo" extra.
 */
public class VoucherComboModel implements Serializable {

    private String name;
    private double worth;
    private double price;
    /**
     * The elements are VoucherModel, which is Serializable. The List object itself must also be a
     * serializable implementation, such as ArrayList, for writing to succeed.
     */
    private List<VoucherModel> voucherList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getWorth() {
        return worth;
    }

    public void setWorth(double worth) {
        this.worth = worth;
    }

    public double getPrice() {
        return price;
    }

    /**
     * A plain double with no range check, so a negative or zero price is accepted as given.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public List<VoucherModel> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<VoucherModel> voucherList) {
        this.voucherList = voucherList;
    }
}
