package com.calnorio.apps.android.yclp.model.me;

/**
 * A member section of the home page.
 */
public class HomeVipBean {

    private String title;
    /**
     * Feature type sent back as requestParam (key spelt so by the server).
     */
    private String requstParam;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRequstParam() {
        return requstParam;
    }

    public void setRequstParam(String requstParam) {
        this.requstParam = requstParam;
    }
}
