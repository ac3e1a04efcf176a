package com.calnorio.apps.android.yclp.model;

import com.calnorio.apps.android.yclp.model.me.UserInfoModel;

/**
 * Login reply: the token and member on success, or the openId to bind.
 */
public class LoginResponseModel {

    private String token;
    private UserInfoModel member;
    /**
     * Sent with code 407 (WeChat account not yet bound to a phone).
     */
    private String openId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoModel getMember() {
        return member;
    }

    public void setMember(UserInfoModel member) {
        this.member = member;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
