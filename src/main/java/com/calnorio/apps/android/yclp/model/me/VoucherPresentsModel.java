/*
 * Holds a double named percentBy100 and two long amounts, small and big. It has plain accessors
 * and no checks, so callers must enforce any range.
 */
package com.calnorio.apps.android.yclp.model.me;

public class VoucherPresentsModel {
    private double percentBy100;
    private long smallValue;
    private long bigValue;

    public double getPercentBy100() {
        return percentBy100;
    }

    public void setPercentBy100(double percentBy100) {
        this.percentBy100 = percentBy100;
    }

    public long getSmallValue() {
        return smallValue;
    }

    public void setSmallValue(long smallValue) {
        this.smallValue = smallValue;
    }

    public long getBigValue() {
        return bigValue;
    }

    public void setBigValue(long bigValue) {
        this.bigValue = bigValue;
    }
}
