/*
 * Carries the version check reply as fields filled by name from JSON, with no logic.
 */
package com.calnorio.apps.android.yclp.bean;

/**
 * The newest app version the server offers.
 */
public class VersionResult {

    private String versionNo;
    /**
     * versionCode is numeric and defaults to 0 when absent; versionNo is display text.
     */
    private int versionCode;
    private String sort;
    /**
     * APK download URL.
     */
    private String link;
    private String summary;
    /**
     * Defaults to false when the key is missing, so the update then reads as optional.
     */
    private boolean force;

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
