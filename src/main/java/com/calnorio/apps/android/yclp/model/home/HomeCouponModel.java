package com.calnorio.apps.android.yclp.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon activity the user can join (new-user coupons); its id is the event id to receive.
 */
public class HomeCouponModel implements Serializable {

    private long id;
    private List<CouponListBean> couponList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * A coupon handed out by the activity.
     */
    public static class CouponListBean implements Serializable {

        private String couponMoney;
        /**
         * Use condition as text, e.g. 满50可用.
         */
        private String lowReduceStr;

        public String getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
        }

        public String getLowReduceStr() {
            return lowReduceStr;
        }

        public void setLowReduceStr(String lowReduceStr) {
            this.lowReduceStr = lowReduceStr;
        }
    }
}
