/* Stand-in for the AMap map SDK (its renderer runs native code that can't run here): makes camera
 * changes. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
