/*
 * Holds one nearby place. Name, address and coordinates are fixed by the constructor and have no
 * setters. The checked flag starts false and is the only value callers can change, through
 * setChecked.
 */
package com.jalmetor.someone.entity;

/**
 * A place found near the chosen point, and whether it is the one picked.
 */
public class GetLocationListBean {

    private String name;
    private String address;
    private double lat;
    private double lng;
    /**
     * Defaults to false, so a new place is not picked until setChecked(true) is called.
     */
    private boolean checked;

    public GetLocationListBean(String name, String address, double lat, double lng) {
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
