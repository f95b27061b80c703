/* Stand-in for the AMap map SDK (its renderer runs native code that can't run here): a marker on
 * the map, with the object the app keeps on it. */
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;
    private Object object;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
