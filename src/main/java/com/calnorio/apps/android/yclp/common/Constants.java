/*
 * Holds shared constants: the first page number for paged lists, a cache directory path, and the
 * WeChat and Alipay app IDs.
 */
package com.calnorio.apps.android.yclp.common;

public class Constants {

    //第一页
    public static final int FIRST_PAGE = 1;

    //文件缓存路径
    public static final String CACHE_FILE_PATH = "/smile/cache/";

    //微信ID
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    //支付宝ID
    public static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";

}
