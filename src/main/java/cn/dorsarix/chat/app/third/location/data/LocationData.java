package cn.dorsarix.chat.app.third.location.data;

import java.io.Serializable;

/**
 * A position picked to be sent: a title and its coordinates.
 */
public class LocationData implements Serializable {
    private String poi;
    private double lat;
    private double lng;

    public LocationData(String poi, double lat, double lng) {
        this.poi = poi;
        this.lat = lat;
        this.lng = lng;
    }

    public String getPoi() {
        return poi;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
