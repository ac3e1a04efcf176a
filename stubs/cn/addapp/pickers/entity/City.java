/*
 * Stand-in for android-pickers' City entity (cn.addapp.pickers, not served by any registry).
 * A Gson model of a city in the app's city.json asset: {"areaId", "areaName", "counties": [...]}.
 */
package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

public class City {

    private String areaId;
    private String areaName;
    private List<County> counties = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties == null ? new ArrayList<County>() : counties;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
