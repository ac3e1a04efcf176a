/*
 * Defines the shop server's HTTP endpoint addresses as string constants, grouped under headed
 * sections for shared services, login, home page, products, categories, cart, orders, payment,
 * stored-value cards, coupons and the member profile. Every address except the header name is
 * SERVER followed by a path under "/app/v1" or "/app/v2", and several actions have both a v1 and a
 * v2 form. Placeholders in braces such as {code}, {productId}, {id}, {orderId}, {type}, {menuId}
 * and {eventId} are literal text inside the string and have to be replaced before a request is
 * sent. MENU_DETAIL_URL and COOKBOOK_DETAIL_URL hold the same string.
 */
package com.calnorio.apps.android.yclp.utils;

/**
 * Holds only public static final String fields, with no methods and no instance state, so callers
 * read values as Urls.NAME. Each value is a constant expression built from literals and SERVER, so
 * the Java compiler inlines it into every class that reads it. If SERVER or any path is edited,
 * the classes that use these constants must be recompiled too, or they keep the old text. No
 * constructor is declared, so the default public one exists, but an instance adds nothing.
 */
public class Urls {

    public static final String SERVER = "https://www.shop.example";
    /**
     * Name of the HTTP request header, "Authorization", not an address, which is why SERVER is not
     * prepended. The constant holds only the header's name, and no credential value is stored
     * here.
     */
    public static final String HEADER_TOKEN = "Authorization";
    //----------------------公用模块开始----------------------------------------
    //检测更新
    public static final String UPDATE_VERSION_URL = SERVER + "/app/v1/version/new";
    //上传图片
    public static final String UPLOAD_FILE_URL = SERVER + "/app/v1/member/info/uploadImage";
    //消息推送
    public static final String JIGUANG_BIND_URL = SERVER + "/app/v1/jiguang/bindMember";
    //----------------------公用模块结束----------------------------------------
    //----------------------登录模块开始----------------------------------------
    //隐私政策是否已读
    public static final String USER_PRIVACY_READ_STATUS_URL = SERVER + "/app/v1/sso/getIsReadPrivacy";
    //短信验证码
    public static final String SMS_CODE_URL = SERVER + "/app/v1/sso/getAuthCode";
    //登录
    public static final String LOGIN_URL = SERVER + "/app/v1/sso/loginWithAuthcde";
    //更新隐私政策已读状态
    public static final String USER_PRIVACY_HAS_READ_URL = SERVER + "/app/v1/sso/updateIsReadPrivacy";
    //微信用户绑定手机号
    public static final String WEIXIN_BIND_URL = SERVER + "/app/v1/sso/wechatBindTelephone";
    //支付宝用户绑定手机号
    public static final String ALIPAY_BIND_URL = SERVER + "/app/v1/sso/alipayBindTelephone";
    //微信登录
    public static final String LOGIN_BY_WEIXIN_URL = SERVER + "/app/v1/sso/wechatAuth/{code}";
    //支付宝登录
    public static final String LOGIN_BY_ALIPAY_URL = SERVER + "/app/v1/sso/alipayAuth/{code}";
    //重置密码
    public static final String MODIFY_PASSWORD_URL = SERVER + "/app/v1/sso/updatePassword";
    //企业认证
    public static final String ENTERPRISE_CONFIRM_URL = SERVER + "/app/v1/sso/enterpriseCertification";
    //----------------------登录模块结束----------------------------------------

    //----------------------首页模块开始----------------------------------------
    //首页列表
    public static final String HOME_URL = SERVER + "/app/v1/home/content";
    //首页专题分类商品
    public static final String HOME_ACTIVITY_URL = SERVER + "/app/v1/home/getSpecialCategoryProduct";
    //首页-时鲜直供商品列表
    public static final String HOME_DAILY_RUSH_URL = SERVER + "/app/v1/home/getFreshDaily";
    //----------------------首页模块结束----------------------------------------

    //----------------------商品模块开始----------------------------------------
    //商品详情
    public static final String COMMODITY_DETAIL_URL = SERVER + "/app/v1/product/getProductById/{productId}";
    //商品列表
    public static final String COMMODITY_SEARCH_URL = SERVER + "/app/v1/product/search";
    //----------------------商品模块结束---------------------------------------

    //----------------------分类模块开始----------------------------------------
    //分类
    public static final String CATEGORY_URL = SERVER + "/app/v1/category/categoryProduct";
    //分类商品列表
    public static final String CATEGORY_COMMODITIES_URL = SERVER + "/app/v1/product/getProductsByCategoryProductId";
    //----------------------分类模块结束----------------------------------------

    //----------------------购物车模块开始----------------------------------------
    //购物车商品列表
    public static final String CART_LIST_URL = SERVER + "/app/v1/cart/list";
    //购物车添加、删除、修改
    public static final String CART_UPDATE_URL = SERVER + "/app/v1/cart/operation";
    //购物车删除
    public static final String CART_DELETE_URL = SERVER + "/app/v1/cart/delete";
    //购物车清空
    public static final String CART_CLEAR_URL = SERVER + "/app/v1/cart/clear";
    //购物车备注
    public static final String CART_ADD_REMARKS = SERVER + "/app/v1/cart/remark";
    //----------------------购物车模块结束----------------------------------------

    //----------------------订单模块开始----------------------------------------
    //订单列表
    public static final String ORDER_LIST_URL = SERVER + "/app/v1/order/getOrderByStatus";
    //订单详情
    public static final String ORDER_INFO_URL = SERVER + "/app/v1/order/orderDetail/{id}";
    //【立即购买】订单
    public static final String ORDER_IMMEDIATELY_URL = SERVER + "/app/v1/order/buyImmediately";
    //【立即购买】订单v2
    public static final String ORDER_IMMEDIATELY_2_URL = SERVER + "/app/v2/order/bugNow";
    //【确认订单】查询订单优惠
    public static final String ORDER_OTHER_INFO_URL = SERVER + "/app/v1/order/getGenerateOrderInfo";
    //【确认订单】查询订单优惠（商品金额，共几件，优惠金额等）
    public static final String ORDER_DISCOUNTS_URL = SERVER + "/app/v1/order/getGenerateOrderInfoNew";
    //【确认订单】金额计算v2
    public static final String ORDER_AMOUNT_2_URL = SERVER + "/app/v2/order/calAmount";
    //【确认订单】收货人信息及配送信息
    public static final String ORDER_CONFIGURATION_URL = SERVER + "/app/v1/order/getGenerateOrderInfos";
    //【确认订单】收货地址配送范围
    public static final String ORDER_ADDRESS_SCOPE_URL = SERVER + "/app/v1/order/getSendScope";
    //【确认订单】优惠券列表
    public static final String ORDER_COUPON_2_URL = SERVER + "/app/v2/order/canUseCoupon/simple";
    //【确认订单】创建订单
    public static final String ORDER_CREATE_URL = SERVER + "/app/v1/order/generateOrder";
    //【确认订单】创建订单v2
    public static final String ORDER_CREATE_2_URL = SERVER + "/app/v2/order/addOrder";
    //关闭订单
    public static final String ORDER_DELETE_URL = SERVER + "/app/v1/order/closeOrder";
    //再次购买
    public static final String ORDER_BUY_AGAIN_URL = SERVER + "/app/v1/order/buyAgain";
    //再次购买v2
    public static final String ORDER_BUY_AGAIN_2_URL = SERVER + "/app/v2/order/buyAgain";
    //取消订单
    public static final String ORDER_CANCEL_URL = SERVER + "/app/v1/order/cancelOrder";
    //确认收货
    public static final String ORDER_RECEIVED_CONFIRM_URL = SERVER + "/app/v1/order/confirmReceipt";
    //退款申请
    public static final String CUSTOMER_REFUND_URL = SERVER + "/app/v1/returnApply/create";
    //售后申请
    public static final String ORDER_AFTERSALE_APPLY_URL = SERVER + "/app/v1/order/afterSale/create";
    //售后详情
    public static final String ORDER_AFTERSALE_DETAIL_URL = SERVER + "/app/v1/order/afterSale/get/{orderId}";
    //售后更新
    public static final String ORDER_AFTERSALE_UPDATE_URL = SERVER + "/app/v1/order/afterSale/update";
    //提交评价
    public static final String ORDER_COMMENT_URL = SERVER + "/app/v1/order/comment/Create";
    //----------------------订单模块结束----------------------------------------

    //----------------------支付模块开始----------------------------------------
    //微信支付
    public static final String WEIXIN_PAY_URL = SERVER + "/app/v1/weixinpay/unifiedorder";
    //微信支付V2
    public static final String WEIXIN_PAY_URL_V2 = SERVER + "/app/v1/weixinpay/unifiedorder/v2";
    //支付宝支付
    public static final String ALIPAY_PAY_URL = SERVER + "/app/v1/pay/alipay";
    //支付宝支付v2
    public static final String ALIPAY_PAY_URL_V2 = SERVER + "/app/v1/pay/alipay/v2";
    //储值卡支付
    public static final String VOUCHER_PAY_URL = SERVER + "/app/v1/voucherPay/pay";
    //充值储值卡
    public static final String VOUCHER_RECHARGE_URL = SERVER + "/app/v1/voucher/rechargeOrder";
    //----------------------支付模块结束----------------------------------------

    //----------------------储值卡模块开始----------------------------------------
    //储值卡信息
    public static final String VOUCHER_CARD_INFO_URL = SERVER + "/app/v1/voucher/voucherCard";
    //充值套餐列表
    public static final String VOUCHER_COMBO_LIST_URL = SERVER + "/app/v1/voucher/order/comboList";
    //储值卡充值列表
    public static final String VOUCHER_ORDER_LIST_URL = SERVER + "/app/v1/voucher/order/list";
    //储值卡消费列表（支出）
    public static final String VOUCHER_ORDER_CONSUME_LIST_URL = SERVER + "/app/v1/voucher/order/consumeList";
    //储值卡充值详情
    public static final String VOUCHER_ORDER_INFO_URL = SERVER + "/app/v1/voucher/order/info/{id}";
    //充值赠送
    public static final String VOUCHER_PRESENTS_LIST_URL = SERVER + "/app/v1/voucher/presents/list";
    //储值卡支付，验证密码(判断是否有设置密码)
    public static final String VOUCHER_PAY_PWD_HAS_SET_URL = SERVER + "/app/v1/payPassword/checkSetPassword";
    //储值卡支付，设置密码
    public static final String VOUCHER_PAY_PWD_ADD_URL = SERVER + "/app/v1/payPassword/add";
    //储值卡支付，修改支付密码
    public static final String VOUCHER_PAY_PWD_UPDATE_URL = SERVER + "/app/v1/payPassword/forget";
    //储值卡，获取验证码
    public static final String VOUCHER_PAY_CODE_URL = SERVER + "/app/v1/payPassword/sendCode/{type}";
    //----------------------储值卡模块结束----------------------------------------

    //----------------------储值卡管理开始----------------------------------------
    //储值卡列表
    public static final String VOUCHER_LIST_URL = SERVER + "/app/v1/voucher/list";
    //储值卡详情
    public static final String VOUCHER_INFO_URL = SERVER + "/app/v1/voucher/info/{id}";
    //最新符合条件储值卡
    public static final String FETCH_VOUCHER_URL = SERVER + "/app/v1/voucher/fetch";
    //储值卡转赠
    public static final String VOUCHER_DISPATCH_URL = SERVER + "/app/v1/voucher/dispatch";
    //----------------------储值卡管理结束----------------------------------------

    //----------------------优惠券模块开始----------------------------------------
    //优惠券列表
    public static final String COUPON_LIST_URL = SERVER + "/app/v1/coupon/list/simple";
    //领取优惠券
    public static final String FETCH_COUPON_URL = SERVER + "/app/v1/coupon/add";
    //----------------------优惠券模块结束----------------------------------------

    //----------------------用户模块开始----------------------------------------
    //用户信息
    public static final String USER_INFO_URL = SERVER + "/app/v1/member/info/getMemberDetailInfo";
    //会员权益领取
    public static final String USER_RIGHTS_URL = SERVER + "/app/v1/member/info/getMemberRights";
    //会员中心统计数据
    public static final String USER_OTHER_INFO_URL = SERVER + "/app/v1/member/info/getMyData";
    //会员列表
    public static final String VIP_LIST_URL = SERVER + "/app/v1/membership/list";
    //编辑更新用户信息
    public static final String MODIFY_USER_INFO_URL = SERVER + "/app/v1/member/info/updateMemberDetailInfo";
    //菜谱收藏列表
    public static final String MENU_COLLECTION_LIST_URL = SERVER + "/app/v1/menu/list";
    //菜谱收藏
    public static final String MENU_COLLECT_URL = SERVER + "/app/v1/menu/collect";
    //菜谱详情
    public static final String MENU_DETAIL_URL = SERVER + "/app/v1/menu/getMenuDetailByMenuId/{menuId}";
    //菜谱详情
    public static final String COOKBOOK_DETAIL_URL = SERVER + "/app/v1/menu/getMenuDetailByMenuId/{menuId}";
    //足迹列表
    public static final String USER_FOOTPRINT_LIST_URL = SERVER + "/app/v1/member/readHistory/list";
    //足迹添加
    public static final String USER_FOOTPRINT_ADD_URL = SERVER + "/app/v1/member/readHistory/create";
    //足迹删除
    public static final String USER_FOOTPRINT_DELETE_URL = SERVER + "/app/v1/member/readHistory/delete";
    //收藏列表
    public static final String USER_COLLECTION_LIST_URL = SERVER + "/app/v1/member/collection/listProduct";
    //添加商品（单个）收藏
    public static final String USER_COLLECTION_ADD_URL = SERVER + "/app/v1/member/collection/addProduct";
    //删除商品（单个）收藏
    public static final String USER_COLLECTION_DELETE_URL = SERVER + "/app/v1/member/collection/deleteProduct";

    //地址管理开始
    //添加地址
    public static final String ADDRESS_ADD_URL = SERVER + "/app/v1/member/address/add";
    //获取默认地址
    public static final String ADDRESS_DEFAULT_URL = SERVER + "/app/v1/member/address/getDefaultReceiveAddress";
    //删除地址
    public static final String ADDRESS_DELETE_URL = SERVER + "/app/v1/member/address/delete";
    //地址详情
    public static final String ADDRESS_INFO_URL = SERVER + "/app/v1/member/address/{id}";
    //地址列表
    public static final String ADDRESS_LIST_URL = SERVER + "/app/v1/member/address/list";
    //更新地址
    public static final String ADDRESS_UPDATE_URL = SERVER + "/app/v1/member/address/update";
    //地址管理结束

    //意见反馈
    public static final String FEED_BACK_URL = SERVER + "/app/v1/member/info/addOpinion";
    //领取新人券
    public static final String FETCH_NEWER_VOUCHER_URL = SERVER + "/app/v1/event/receive/{eventId}";
    //新人券列表
    public static final String NEWER_VOUCHER_LIST_URL = SERVER + "/app/v1/event/canJoin/unLimit/simple";
    //----------------------用户模块结束----------------------------------------
}
