/*
 * Wraps the list of vouchers on sale, which is null until setList is called.
 */
package com.calnorio.apps.android.yclp.model.me;

import java.util.List;

/**
 * The vouchers on sale.
 */
public class VoucherPageModel {

    private List<VoucherModel> list;

    public List<VoucherModel> getList() {
        return list;
    }

    public void setList(List<VoucherModel> list) {
        this.list = list;
    }
}
