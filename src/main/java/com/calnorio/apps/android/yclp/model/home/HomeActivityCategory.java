/*
 * Plain holder for a home page section header: a title, a subtitle and a single string holding
 * several picture URLs. It does no parsing itself, so splitting pics is left to the caller.
 */
package com.calnorio.apps.android.yclp.model.home;

/**
 * A home page section header (title, subtitle and pictures).
 */
public class HomeActivityCategory {

    private String title;
    private String subTitle;
    /**
     * Comma-separated picture URLs.
     */
    private String pics;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
}
