package cn.dorsarix.chat.qushe.widget.selector;

import cn.dorsarix.chat.qushe.widget.selector.bean.CustomCityData;

/**
 * Receives the picked province, city and area; a level the wheel type leaves out comes as null.
 */
public interface OnCustomCityPickerItemClickListener {
    /**
     * A level is also null when it has no entries in the data.
     */
    void onSelected(CustomCityData province, CustomCityData city, CustomCityData area);
}
