/*
 * Carries two flags, login state and membership, through plain accessor pairs; both stay false
 * until set.
 */
package com.calnorio.apps.android.yclp.model.me;

/**
 *是否是会员信息
 */
public class IsVIPModel {

    /**
     * 是否登录
     */
    private boolean isLogin;
    /**
     * 是否是会员
     */
    private boolean isMember;

    public boolean isIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isIsMember() {
        return isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }
}
