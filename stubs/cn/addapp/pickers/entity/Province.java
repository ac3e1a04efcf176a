/*
 * Stand-in for android-pickers' Province entity (cn.addapp.pickers, not served by any registry).
 * A Gson model of a province in the app's city.json asset: {"areaId", "areaName", "cities": [...]}.
 */
package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

public class Province {

    private String areaId;
    private String areaName;
    private List<City> cities = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities == null ? new ArrayList<City>() : cities;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
