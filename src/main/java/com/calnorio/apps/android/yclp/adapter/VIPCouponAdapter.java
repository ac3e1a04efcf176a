/*
 * Fills item_vip_coupon rows from CouponListBean data: the amount, the expiry text, the coupon
 * name and the spend threshold. It only displays data and sets no listeners.
 */
package com.calnorio.apps.android.yclp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.bean.MemberCenterBean;

import java.util.List;

public class VIPCouponAdapter extends BaseRecyclerAdapter<MemberCenterBean.CouponListBean> {

    private Context mContext;


    public VIPCouponAdapter(List<MemberCenterBean.CouponListBean> data, Context context) {
        super(R.layout.item_vip_coupon, data);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final MemberCenterBean.CouponListBean item) {
        TextView mVoucherMoney = helper.getView(R.id.voucherMoney);
        TextView mExpiryTime = helper.getView(R.id.expiryTime);
        TextView mCouponName = helper.getView(R.id.couponName);
        TextView mReduceMoney = helper.getView(R.id.reduceMoney);

        // The amount is converted by concatenation and shown with no unit.
        mVoucherMoney.setText(item.getVoucherMoney() + "");
        mExpiryTime.setText(item.getExpiryTime());
        mCouponName.setText(item.getCouponName());
        // The threshold reads as a minimum-spend sentence, so a reduceMoney of 100 shows as
        // 满100使用, meaning usable on orders of 100 or more.
        mReduceMoney.setText("满" + item.getReduceMoney() + "使用");

    }

}
