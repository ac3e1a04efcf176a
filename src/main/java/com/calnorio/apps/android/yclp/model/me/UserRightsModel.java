package com.calnorio.apps.android.yclp.model.me;

/**
 * A membership right shown in the member centre, and whether the user has it.
 */
public class UserRightsModel {

    private String title;
    /**
     * Drawable resource id.
     */
    private int icon;
    private boolean owned;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isOwned() {
        return owned;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }
}
