/* Stand-in for the AMap map SDK (its renderer runs native code that can't run here): the map's
 * controls the app switches on or off. */
package com.amap.api.maps;

public class UiSettings {

    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
