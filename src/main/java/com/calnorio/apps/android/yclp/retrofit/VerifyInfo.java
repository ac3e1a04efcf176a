/*
 * Builds request bodies for UserService as maps of field name to value, with one factory for each
 * endpoint that takes a body.
 */
package com.calnorio.apps.android.yclp.retrofit;

import java.util.HashMap;

public class VerifyInfo extends HashMap<String, Object> {

    public static VerifyInfo getVIPList(int page, int size) {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.put("channel", "");
        verifyInfo.put("keyword", "");
        // The paging values are stored unchecked, so the caller decides which number the first
        // page uses.
        verifyInfo.put("pageNum", page);
        verifyInfo.put("pageSize", size);
        return verifyInfo;
    }

    public static VerifyInfo setVIPData(long membershipId, int payType) {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.put("membershipId", membershipId);
        verifyInfo.put("payType", payType);
        return verifyInfo;
    }
}
