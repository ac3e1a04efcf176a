/*
 * Plain holder for one banner: its picture, a URL, and a target type and id that together say
 * where a tap leads.
 */
package com.calnorio.apps.android.yclp.model.home;

/**
 * A banner picture and where tapping it leads.
 */
public class HomeBannerModel {

    private String pic;
    private String url;
    /**
     * "1" category, "2" product, "3" web page, "4"/"5" feature page.
     */
    private String targetType;
    /**
     * Its meaning depends on targetType, so the two fields must be read together.
     */
    private String targetId;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
