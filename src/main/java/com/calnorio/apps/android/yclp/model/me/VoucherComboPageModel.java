package com.calnorio.apps.android.yclp.model.me;

import java.util.List;

/**
 * The voucher bundles found for an amount.
 */
public class VoucherComboPageModel {

    private List<VoucherComboModel> list;

    public List<VoucherComboModel> getList() {
        return list;
    }

    public void setList(List<VoucherComboModel> list) {
        this.list = list;
    }
}
