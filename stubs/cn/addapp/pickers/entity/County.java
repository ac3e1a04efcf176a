/*
 * Stand-in for android-pickers' County entity (cn.addapp.pickers, not served by any registry).
 * A Gson model of a county in the app's city.json asset: {"areaId": ..., "areaName": ...}.
 */
package cn.addapp.pickers.entity;

public class County {

    private String areaId;
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
