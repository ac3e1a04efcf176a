package com.calnorio.apps.android.yclp.model;

/**
 * One row of the order detail list: type picks the row layout, model is the data it shows.
 */
public class OrderDetailVModel {

    private int type;
    private Object model;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }
}
