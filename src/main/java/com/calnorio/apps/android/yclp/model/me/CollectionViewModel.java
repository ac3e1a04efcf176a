package com.calnorio.apps.android.yclp.model.me;

/**
 * One row of the favourites list: type picks the row layout, model is a list or a CollectionModel.
 */
public class CollectionViewModel {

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
