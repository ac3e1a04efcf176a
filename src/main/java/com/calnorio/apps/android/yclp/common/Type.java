/*
 * Holds shared int and String constants that other code uses as identifiers: order states,
 * personal and service entries, home section keys, payment methods, order actions with their
 * Chinese button labels, and coupon states. There are no methods and no state. Every member is a
 * compile-time constant, so its value is inlined into callers, and changing one means recompiling
 * them.
 */
package com.calnorio.apps.android.yclp.common;

public class Type {
    /**
     * Order states take 0 to 8, service entries 9 to 14 and personal entries 15 to 22, so these
     * three groups never share a value and one int identifies one entry.
     */
    public static final int ORDER_ALL = 0;
    public static final int ORDER_TO_PAY = 1;
    public static final int ORDER_TO_DELIVER = 2;
    public static final int ORDER_TO_RECEIVE = 3;
    public static final int ORDER_TO_APPRAISE = 4;
    public static final int ORDER_FINISHED = 5;
    public static final int ORDER_AFTER_SALE = 6;
    public static final int ORDER_CANCELED = 7;
    public static final int ORDER_AFTER = 8;

    public static final int MY_WALLET = 15;
    public static final int MY_FOOTPRINT = 16;
    public static final int MY_COLLECTION = 17;
    public static final int MY_USER_INFO = 18;
    public static final int MY_COUPON = 19;
    public static final int MY_SERVICE = 20;
    public static final int MY_LOGIN_PROMPT =21;
    /**
     * Although named as a service entry, it takes 22, the next free value after the personal
     * group, rather than a value in the 9 to 14 service range.
     */
    public static final int SERVICE_VIP =22;

    public static final int SERVICE_INVITE_GIFT = 9;
    public static final int SERVICE_MY_ADDRESS = 10;
    public static final int SERVICE_MEMBER_CENTER = 11;
    public static final int SERVICE_FEED_BACK = 12;
    public static final int SERVICE_MY_BILL = 13;
    public static final int SERVICE_SETTING = 14;

    /**
     * These are string keys rather than ints, and all nine values differ, so a key matches at most
     * one constant.
     */
    public static final String HOME_ACTIVITY_ZERO = "sms_home_member_fetch";
    public static final String HOME_ACTIVITY_VIP = "sms_home_member_area";
    public static final String HOME_ACTIVITY_BARGAIN = "sms_home_special_price";
    public static final String HOME_ACTIVITY_SPECIAL = "sms_home_recommend_product";
    public static final String HOME_ACTIVITY_FEATURE = "sms_home_characteristics_product";
    public static final String HOME_ACTIVITY_SEASON = "sms_home_season_product";
    public static final String HOME_ACTIVITY_DAILY_RUSH = "sms_home_fresh_product";
    public static final String HOME_ACTIVITY_ONE_YUAN = "sms_home_one_purchase";
    public static final String HOME_ACTIVITY_RECOMMEND = "sms_home_new_product";
    /**
     * Payment methods are lowercase string identifiers, compared as text rather than as numbers.
     */
    final public static String PAY_METHOD_VOUCHERPAY= "voucher";
    final public static String PAY_METHOD_ALIPAY = "alipay";
    final public static String PAY_METHOD_WEIXIN = "weixin";

    /**
     * Action codes run from 1 to 11 and reuse numbers already taken by the order states, so they
     * form a separate set and must not be compared with ORDER_ values.
     */
    public static final int ORDER_ACTION_CODE_PAY = 1;
    public static final int ORDER_ACTION_CODE_CANCEL_ORDER = 2;
    public static final int ORDER_ACTION_CODE_DELETE_ORDER = 3;
    public static final int ORDER_ACTION_CODE_LOOK_LOGISTICS = 4;
    public static final int ORDER_ACTION_CODE_CONFIRM_RECEIVED = 5;
    public static final int ORDER_ACTION_CODE_APPRAISE_COMMODITY = 6;
    public static final int ORDER_ACTION_CODE_AFTERSALE_PROCESS = 7;
    public static final int ORDER_ACTION_CODE_BUY_AGAIN = 8;
    public static final int ORDER_ACTION_CODE_APPLY_BILL = 9;
    public static final int ORDER_ACTION_CODE_AFTERSALE = 10;
    public static final int ORDER_ACTION_CODE_OTHER = 11;

    /**
     * Each label pairs with the action code of the same suffix. Nothing here links the two, so
     * adding an action means adding both constants.
     */
    public static final String ORDER_ACTION_NAME_PAY = "立即支付";
    public static final String ORDER_ACTION_NAME_CANCEL_ORDER = "取消订单";
    public static final String ORDER_ACTION_NAME_DELETE_ORDER = "删除订单";
    public static final String ORDER_ACTION_NAME_LOOK_LOGISTICS = "查看物流";
    public static final String ORDER_ACTION_NAME_CONFIRM_RECEIVED = "确认收货";
    public static final String ORDER_ACTION_NAME_APPRAISE_COMMODITY = "订单评价";
    public static final String ORDER_ACTION_NAME_AFTERSALE_PROCESS = "查看售后";
    public static final String ORDER_ACTION_NAME_BUY_AGAIN = "再次购买";
    public static final String ORDER_ACTION_NAME_APPLY_BILL = "申请开票";
    public static final String ORDER_ACTION_NAME_AFTERSALE = "申请售后";
    public static final String ORDER_ACTION_NAME_OTHER = "其他";


    /**
     * Coupon states run from 0 to 3, with 0 for all coupons, like ORDER_ALL.
     */
    public static final int COUPN_STATUS_ALL = 0;
    public static final int COUPN_STATUS_TO_USE = 1;
    public static final int COUPN_STATUS_USED = 2;
    public static final int COUPN_STATUS_EXPIRED = 3;

}
