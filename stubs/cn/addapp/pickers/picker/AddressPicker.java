/*
 * Stand-in for android-pickers' AddressPicker (cn.addapp.pickers, not served by any registry).
 * A working province / city / county picker shown as a bottom dialog built in code (no layout
 * resources): three linked NumberPicker wheels and a "确定" button that hands the chosen
 * Province, City and County to the OnLinkageListener.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;

public class AddressPicker {

    private final Activity activity;
    private final List<Province> provinces = new ArrayList<>();
    private boolean canLoop = true;
    private boolean hideProvince = false;
    private CharSequence titleText = "";
    private int selectedTextColor = 0;
    private int gravity = Gravity.BOTTOM;
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int countyIndex = 0;
    private OnLinkageListener onLinkageListener;

    private TextView titleView;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> data) {
        this.activity = activity;
        if (data != null) {
            provinces.addAll(data);
        }
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Preselects the wheels by name; "云南" also matches "云南省", and so on. */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = Math.max(0, indexOf(namesOfProvinces(), province));
        if (provinceIndex < provinces.size()) {
            List<City> cities = provinces.get(provinceIndex).getCities();
            cityIndex = Math.max(0, indexOf(namesOfCities(cities), city));
            if (cityIndex < cities.size()) {
                countyIndex = Math.max(0, indexOf(namesOfCounties(cities.get(cityIndex).getCounties()), county));
            }
        }
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.onLinkageListener = listener;
    }

    public void show() {
        PickerDialog dialog = new PickerDialog(activity, titleText, selectedTextColor);
        titleView = dialog.title;
        LinearLayout wheels = dialog.wheels;
        provinceWheel = newWheel();
        cityWheel = newWheel();
        countyWheel = newWheel();
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(countyWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        provinceWheel.setVisibility(hideProvince ? View.GONE : View.VISIBLE);

        PickerDialog.fill(provinceWheel, namesOfProvinces(), provinceIndex, canLoop);
        fillCities();

        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provinceIndex = newVal;
                cityIndex = 0;
                countyIndex = 0;
                fillCities();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cityIndex = newVal;
                countyIndex = 0;
                fillCounties();
            }
        });
        countyWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                countyIndex = newVal;
            }
        });

        dialog.show(gravity, new Runnable() {
            @Override
            public void run() {
                pick();
            }
        });
    }

    /** Hands the items under the wheels to the listener (nothing when a column is empty). */
    private void pick() {
        if (onLinkageListener == null || provinces.isEmpty()) {
            return;
        }
        Province province = provinces.get(PickerDialog.clamp(provinceWheel.getValue(), provinces.size()));
        List<City> cities = province.getCities();
        if (cities.isEmpty()) {
            return;
        }
        City city = cities.get(PickerDialog.clamp(cityWheel.getValue(), cities.size()));
        List<County> counties = city.getCounties();
        if (counties.isEmpty()) {
            return;
        }
        County county = counties.get(PickerDialog.clamp(countyWheel.getValue(), counties.size()));
        onLinkageListener.onAddressPicked(province, city, county);
    }

    private void fillCities() {
        List<City> cities = provinceIndex < provinces.size()
                ? provinces.get(provinceIndex).getCities() : new ArrayList<City>();
        PickerDialog.fill(cityWheel, namesOfCities(cities), cityIndex, canLoop);
        fillCounties();
    }

    private void fillCounties() {
        List<County> counties = new ArrayList<>();
        if (provinceIndex < provinces.size()) {
            List<City> cities = provinces.get(provinceIndex).getCities();
            if (cityIndex < cities.size()) {
                counties = cities.get(cityIndex).getCounties();
            }
        }
        PickerDialog.fill(countyWheel, namesOfCounties(counties), countyIndex, canLoop);
    }

    private NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (selectedTextColor != 0 && Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(selectedTextColor);
        }
        return wheel;
    }

    private static int indexOf(List<String> names, String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < names.size(); i++) {
            if (name.equals(names.get(i))) {
                return i;
            }
        }
        for (int i = 0; i < names.size(); i++) {
            String item = names.get(i);
            if (item != null && !item.isEmpty() && !name.isEmpty() && (item.startsWith(name) || name.startsWith(item))) {
                return i;
            }
        }
        return -1;
    }

    private List<String> namesOfProvinces() {
        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.getAreaName());
        }
        return names;
    }

    private static List<String> namesOfCities(List<City> cities) {
        List<String> names = new ArrayList<>();
        for (City city : cities) {
            names.add(city.getAreaName());
        }
        return names;
    }

    private static List<String> namesOfCounties(List<County> counties) {
        List<String> names = new ArrayList<>();
        for (County county : counties) {
            names.add(county.getAreaName());
        }
        return names;
    }
}
