/*
 * Describes a product category as a tree node. childCategory holds nodes of the same type, so a
 * whole category tree nests without a separate child class. parentId points upward by id, while
 * childCategory points downward by reference.
 */
package com.calnorio.apps.android.yclp.model.category;

import java.util.List;

/**
 * A product category with its sub-categories.
 */
public class CategoryModel {

    private String id;
    private String parentId;
    private String name;
    private String icon;
    /**
     * Stays null until set, so code walking the tree should treat null as well as an empty list as
     * a leaf.
     */
    private List<CategoryModel> childCategory;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<CategoryModel> getChildCategory() {
        return childCategory;
    }

    public void setChildCategory(List<CategoryModel> childCategory) {
        this.childCategory = childCategory;
    }
}
