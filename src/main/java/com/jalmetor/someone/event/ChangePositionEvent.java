package com.jalmetor.someone.event;

/**
 * The position around which nearby users are looked up has moved (the map was panned far enough).
 */
public class ChangePositionEvent {

    private double lat;
    private double lng;

    /**
     * Degrees are stored as given; no range check is made here.
     */
    public ChangePositionEvent(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
