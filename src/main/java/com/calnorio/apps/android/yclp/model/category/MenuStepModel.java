package com.calnorio.apps.android.yclp.model.category;

/**
 * One cooking step of a recipe: its text and picture.
 */
public class MenuStepModel {

    private String desc;
    private String pic;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
