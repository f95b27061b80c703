/* Stand-in for the AMap location SDK (a device: no positioning here): told each position found. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
