package com.calnorio.apps.android.yclp.event;

/**
 * Bus message: open the category page at category parentId, sub-category selfId.
 */
public class CategorySkipEvent {

    private String parentId;
    private String selfId;

    public CategorySkipEvent(String parentId, String selfId) {
        this.parentId = parentId;
        this.selfId = selfId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getSelfId() {
        return selfId;
    }
}
