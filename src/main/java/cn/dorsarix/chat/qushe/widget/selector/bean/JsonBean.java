/*
 * Three-level model of the asset's JSON, filled by Gson through MyUtils.parseData from the fields
 * code, name, cityList and areaList. There are no setters, so values come only from parsing. Gson
 * uses the implicit no-arg constructor, so an object with no list keeps its empty list, while an
 * explicit JSON null sets it to null.
 */
package cn.dorsarix.chat.qushe.widget.selector.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the city.json asset: code, name and its cities, each with its areas.
 */
public class JsonBean {
    private String code;
    private String name;
    /**
     * Empty by default so a province without cities reads as empty rather than null.
     */
    private List<CityBean> cityList = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static class CityBean {
        private String code;
        private String name;
        /**
         * Same default for a city with no areas.
         */
        private List<AreaBean> areaList = new ArrayList<>();

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<AreaBean> getAreaList() {
            return areaList;
        }
    }

    public static class AreaBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
