/*
 * Holds the member centre reply as plain fields with getters and setters and no logic. Gson fills
 * objects by field name, since no field carries a serialized-name annotation, so each field name
 * must match its JSON key exactly. Any key that is absent leaves its default: null for strings,
 * objects and lists, false for booleans and 0 for ints. The four nested classes describe the card
 * and the rows of the three lists.
 */
package com.calnorio.apps.android.yclp.bean;

import java.util.List;

/**
 * The member centre page: titles, the member's card, member-price products, free products and coupons.
 */
public class MemberCenterBean {

    /**
     * Section headings shown as sent; each is null when the reply omits it, so a view setting them
     * should allow for null.
     */
    private String couponTitle;
    private String memberFetchTitle;
    private String memberFetchSubTitle;
    private String memberProductTitle;
    private String memberProductSubTitle;
    /**
     * Defaults to false when the key is missing, so a reply without it reads as no renewal needed.
     */
    private boolean needRenew;
    /**
     * Kept as text and not parsed here; rows get their own copy through
     * MemberProductListBean.setMemberProductDiscount.
     */
    private String memberProductDiscount;
    /**
     * Null when the reply has no card object, so callers check it before reading its fields.
     */
    private MembershipUserBean membershipUser;
    /**
     * Each list is null, not empty, when its key is missing; a callback should check for null
     * before handing a list to an adapter.
     */
    private List<MemberProductListBean> memberProductList;
    private List<MemberFetchListBean> memberFetchList;
    private List<CouponListBean> couponList;

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getMemberFetchTitle() {
        return memberFetchTitle;
    }

    public void setMemberFetchTitle(String memberFetchTitle) {
        this.memberFetchTitle = memberFetchTitle;
    }

    public String getMemberFetchSubTitle() {
        return memberFetchSubTitle;
    }

    public void setMemberFetchSubTitle(String memberFetchSubTitle) {
        this.memberFetchSubTitle = memberFetchSubTitle;
    }

    public String getMemberProductTitle() {
        return memberProductTitle;
    }

    public void setMemberProductTitle(String memberProductTitle) {
        this.memberProductTitle = memberProductTitle;
    }

    public String getMemberProductSubTitle() {
        return memberProductSubTitle;
    }

    public void setMemberProductSubTitle(String memberProductSubTitle) {
        this.memberProductSubTitle = memberProductSubTitle;
    }

    /**
     * Gson reads and writes the fields directly, so renaming a getter like this one does not
     * change parsing, while renaming the field does.
     */
    public boolean isNeedRenew() {
        return needRenew;
    }

    public void setNeedRenew(boolean needRenew) {
        this.needRenew = needRenew;
    }

    public String getMemberProductDiscount() {
        return memberProductDiscount;
    }

    public void setMemberProductDiscount(String memberProductDiscount) {
        this.memberProductDiscount = memberProductDiscount;
    }

    public MembershipUserBean getMembershipUser() {
        return membershipUser;
    }

    public void setMembershipUser(MembershipUserBean membershipUser) {
        this.membershipUser = membershipUser;
    }

    /**
     * Returns the stored list itself, so items added or removed through it change this bean.
     */
    public List<MemberProductListBean> getMemberProductList() {
        return memberProductList;
    }

    public void setMemberProductList(List<MemberProductListBean> memberProductList) {
        this.memberProductList = memberProductList;
    }

    public List<MemberFetchListBean> getMemberFetchList() {
        return memberFetchList;
    }

    public void setMemberFetchList(List<MemberFetchListBean> memberFetchList) {
        this.memberFetchList = memberFetchList;
    }

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * The member's card: name, expiry, membership type and avatar.
     */
    public static class MembershipUserBean {

        private String nickname;
        /**
         * Left as the server's text; nothing here parses it as a date.
         */
        private String expireTime;
        private String memberType;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * A product sold at the member price.
     */
    public static class MemberProductListBean {

        private String id;
        private String pic;
        private String name;
        /**
         * Both prices are strings and are shown as sent; any arithmetic on them needs parsing
         * first and can fail on non-numeric text.
         */
        private String originPrice;
        private String price;
        private String description;
        /**
         * When Gson reads it, a numeric value is required; a non-numeric value makes the whole
         * page fail to parse, and a missing key gives 0.
         */
        private int stock;
        /**
         * true hides the row (placeholder when there are no products).
         */
        private boolean state;
        /**
         * Copied by the app from the page-wide discount.
         */
        private String memberProductDiscount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public boolean isState() {
            return state;
        }

        /**
         * Default false when the key is absent, so rows parsed from JSON without it stay visible.
         */
        public void setState(boolean state) {
            this.state = state;
        }

        public String getMemberProductDiscount() {
            return memberProductDiscount;
        }

        /**
         * Stores a reference to the given string, so a later change to the page-wide discount does
         * not reach rows that were already filled.
         */
        public void setMemberProductDiscount(String memberProductDiscount) {
            this.memberProductDiscount = memberProductDiscount;
        }
    }

    /**
     * A product members fetch for free.
     */
    public static class MemberFetchListBean {

        private String id;
        private String pic;
        private String name;
        private String originPrice;
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * A member coupon.
     */
    public static class CouponListBean {

        private String voucherMoney;
        private String reduceMoney;
        private String expiryTime;
        private String couponName;

        public String getVoucherMoney() {
            return voucherMoney;
        }

        public void setVoucherMoney(String voucherMoney) {
            this.voucherMoney = voucherMoney;
        }

        public String getReduceMoney() {
            return reduceMoney;
        }

        public void setReduceMoney(String reduceMoney) {
            this.reduceMoney = reduceMoney;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }
    }
}
