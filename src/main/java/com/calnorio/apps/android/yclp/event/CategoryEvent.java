package com.calnorio.apps.android.yclp.event;

import com.calnorio.apps.android.yclp.model.category.CategoryModel;

import java.util.List;

/**
 * Bus message: the categories to show as tabs, the one selected and the page title.
 */
public class CategoryEvent {

    private List<CategoryModel> categoryList;
    private int selectIndex;
    private String title;

    public CategoryEvent(List<CategoryModel> categoryList, int selectIndex, String title) {
        this.categoryList = categoryList;
        this.selectIndex = selectIndex;
        this.title = title;
    }

    public List<CategoryModel> getCategoryList() {
        return categoryList;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public String getTitle() {
        return title;
    }
}
