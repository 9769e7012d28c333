package cn.dorsarix.chat.qushe.widget.selector.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the province / city / area tree: its code, its name and its children.
 */
public class CustomCityData {
    private String id;
    private String name;
    /**
     * Starts empty and is null only after setList(null). CustomCityPicker treats null as no
     * children.
     */
    private List<CustomCityData> list = new ArrayList<>();

    public CustomCityData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CustomCityData> getList() {
        return list;
    }

    public void setList(List<CustomCityData> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The name is what the wheels and any default list rendering show. It may be null.
        return name;
    }
}
