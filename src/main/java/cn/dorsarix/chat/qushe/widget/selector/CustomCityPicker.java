/*
 * Builds a WheelDialog from config.cityData, a CustomCityData tree, with one, two or three wheels
 * according to config.wheelType. Moving the province wheel refills the city wheel, and moving the
 * city wheel refills the area wheel; each refill resets the changed level to its first entry. On
 * confirm, each wheel's current index is looked up down the tree and the three nodes go to the
 * listener. The config is read when showCityPicker builds the dialog, and the listener is read at
 * confirm time.
 */
package cn.dorsarix.chat.qushe.widget.selector;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.dorsarix.chat.qushe.widget.OnWheelChangedListener;
import cn.dorsarix.chat.qushe.widget.selector.bean.CustomCityData;

/**
 * Province / city / area picker over a CustomConfig's tree; the lower wheels follow the upper ones.
 */
public class CustomCityPicker {
    private final Context context;
    /**
     * The default config has an empty title and no data, with all three levels shown.
     */
    private CustomConfig config = new CustomConfig();
    private OnCustomCityPickerItemClickListener listener;

    public CustomCityPicker(Context context) {
        this.context = context;
    }

    public void setCustomConfig(CustomConfig config) {
        this.config = config;
    }

    public void setOnCustomCityPickerItemClickListener(OnCustomCityPickerItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        new CityDialog().show();
    }

    /**
     * Returns null for an absent wheel or an empty list, so a missing level turns into null all
     * the way down. The index is in range because every wheel is filled from names() of the same
     * list.
     */
    private static CustomCityData pick(List<CustomCityData> list, WheelView wheel) {
        return wheel == null || list == null || list.isEmpty() ? null : list.get(wheel.getCurrentItem());
    }

    /**
     * Treats a null node or a null child list as empty, so the following pick yields null instead
     * of throwing.
     */
    private static List<CustomCityData> children(CustomCityData node) {
        return node == null || node.getList() == null ? Collections.<CustomCityData>emptyList() : node.getList();
    }

    /**
     * Keeps list order, so a wheel's index doubles as an index into the node list it was built
     * from.
     */
    private static List<String> names(List<CustomCityData> list) {
        List<String> names = new ArrayList<>();
        for (CustomCityData data : list) {
            names.add(data.getName());
        }
        return names;
    }

    private class CityDialog extends WheelDialog {
        private final WheelView provinceWheel;
        private final WheelView cityWheel;
        private final WheelView areaWheel;

        CityDialog() {
            super(context);
            // A null cancel text leaves the default "取消" in place.
            setBarTexts(null, config.title);
            provinceWheel = addWheel("");
            provinceWheel.setItems(names(config.cityData), 0, config.provinceCyclic);
            provinceWheel.setVerticalFadingEdgeEnabled(config.drawShadows);
            // PRO shows only the province wheel, PRO_CITY adds the city wheel, and PRO_CITY_DIS
            // adds the area wheel too.
            cityWheel = config.wheelType == CustomConfig.WheelType.PRO ? null : addWheel("");
            areaWheel = config.wheelType == CustomConfig.WheelType.PRO_CITY_DIS ? addWheel("") : null;
            // Fills the lower wheels once for the initial province, index 0.
            fillCities();
            provinceWheel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    fillCities();
                }
            });
            if (cityWheel != null) {
                cityWheel.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        fillAreas();
                    }
                });
            }
        }

        private void fillCities() {
            if (cityWheel != null) {
                // The city wheel is reset to index 0, and fillAreas then follows that first city.
                cityWheel.setItems(names(children(pick(config.cityData, provinceWheel))), 0, config.cityCyclic);
                fillAreas();
            }
        }

        private void fillAreas() {
            if (areaWheel != null) {
                // The city is re-derived from both wheels rather than cached, so it always matches
                // what the wheels show.
                CustomCityData city = pick(children(pick(config.cityData, provinceWheel)), cityWheel);
                areaWheel.setItems(names(children(city)), 0, config.districtCyclic);
            }
        }

        @Override
        protected void onConfirm() {
            // With PRO, cityWheel is null, so city is null, children(null) is empty and area is
            // null too.
            CustomCityData province = pick(config.cityData, provinceWheel);
            CustomCityData city = pick(children(province), cityWheel);
            CustomCityData area = pick(children(city), areaWheel);
            if (listener != null) {
                listener.onSelected(province, city, area);
            }
        }
    }
}
