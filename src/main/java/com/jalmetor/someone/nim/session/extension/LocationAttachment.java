/*
 * Carries a chat location as latitude, longitude, name and address, stored in the message's data
 * object under four keys. packData and parseData use the same keys, so a place packed on one side
 * reads back with the same values on the other.
 */
package com.jalmetor.someone.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A place sent in a chat: where it is, its name and address.
 */
public class LocationAttachment extends CustomAttachment {
    private static final String KEY_LAT = "lat";
    private static final String KEY_LNG = "lng";
    private static final String KEY_NAME = "name";
    private static final String KEY_ADDRESS = "address";

    private double lat;
    private double lng;
    private String name;
    private String address;

    /**
     * The no-argument constructor fixes the type, so the parser can create an empty instance and
     * fill it through fromJson.
     */
    public LocationAttachment() {
        super(CustomAttachmentType.Location);
    }

    @Override
    protected void parseData(JSONObject data) {
        // getDoubleValue gives 0 for an absent number and getString gives null for absent text, so
        // a partial object yields 0 coordinates and null labels.
        lat = data.getDoubleValue(KEY_LAT);
        lng = data.getDoubleValue(KEY_LNG);
        name = data.getString(KEY_NAME);
        address = data.getString(KEY_ADDRESS);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_LAT, lat);
        data.put(KEY_LNG, lng);
        data.put(KEY_NAME, name);
        data.put(KEY_ADDRESS, address);
        return data;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
