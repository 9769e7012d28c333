/*
 * Plain settings holder whose package-private fields CustomCityPicker reads directly. Builder
 * writes into one CustomConfig, and build returns that same instance, so Builder calls made after
 * build still change the returned config. Defaults are an empty title and data, 5 visible items,
 * no cyclic wheels, no shadows and all three levels.
 */
package cn.dorsarix.chat.qushe.widget.selector;

import java.util.ArrayList;
import java.util.List;

import cn.dorsarix.chat.qushe.widget.selector.bean.CustomCityData;

/**
 * Settings of a CustomCityPicker: title, data, which levels show, and how the wheels scroll.
 */
public class CustomConfig {
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    String title = "";
    int visibleItems = 5;
    /**
     * Holds the list passed to setCityData itself, so later edits to that list show up the next
     * time a dialog is built.
     */
    List<CustomCityData> cityData = new ArrayList<>();
    boolean provinceCyclic;
    boolean cityCyclic;
    boolean districtCyclic;
    boolean drawShadows;
    /**
     * Decides which wheels exist: PRO gives one, PRO_CITY two, PRO_CITY_DIS three.
     */
    WheelType wheelType = WheelType.PRO_CITY_DIS;

    public static class Builder {
        /**
         * The one instance every setter writes into and build hands out.
         */
        private final CustomConfig config = new CustomConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            config.visibleItems = count;
            return this;
        }

        public Builder setCityData(List<CustomCityData> data) {
            config.cityData = data;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            config.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            config.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            config.districtCyclic = cyclic;
            return this;
        }

        public Builder drawShadows(boolean drawShadows) {
            config.drawShadows = drawShadows;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            config.wheelType = type;
            return this;
        }

        public CustomConfig build() {
            // Returns the builder's own instance, not a copy, so one Builder should yield one
            // config.
            return config;
        }
    }
}
