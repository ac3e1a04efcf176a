package com.calnorio.apps.android.yclp.model;

import java.util.List;

/**
 * One page of a paged list: the server puts the rows under data.list.
 */
public class BasePageResModel<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
