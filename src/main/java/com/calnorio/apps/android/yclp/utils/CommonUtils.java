/*
 * Trims the input and checks it is 11 digits starting with 1 then 3–9; null gives false.
 */
package com.calnorio.apps.android.yclp.utils;

import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * 大陆手机号: 11 位数字, 以 13 至 19 开头
     */
    private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobilePhone(String phone) {
        if (phone == null) return false;
        return MOBILE_PHONE.matcher(phone.trim()).matches();
    }
}
