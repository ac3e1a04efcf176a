package com.calnorio.apps.android.yclp.model.me;

/**
 * One row of the "mine" page: viewType picks the row layout, model is the data it shows.
 */
public class MineViewModel<T> {

    private int viewType;
    private T model;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
