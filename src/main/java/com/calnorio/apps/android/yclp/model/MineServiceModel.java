/*
 * Holds an int icon value and a title string as a mutable pair, read and written only through
 * plain accessors.
 */
package com.calnorio.apps.android.yclp.model;

public class MineServiceModel {
    private int icon;
    private String tilte;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTilte() {
        return tilte;
    }

    public void setTilte(String tilte) {
        this.tilte = tilte;
    }

}
