package com.calnorio.apps.android.yclp.model.category;

/**
 * One row of the recipe page: type picks the row layout, model is the data it shows.
 */
public class MenuViewModel<T> {

    private int type;
    private T model;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
