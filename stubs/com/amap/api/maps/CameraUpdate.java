/* Stand-in for the AMap map SDK (its renderer runs native code that can't run here): a change of
 * the map's camera. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
