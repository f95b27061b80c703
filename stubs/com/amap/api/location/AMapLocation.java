/* Stand-in for the AMap location SDK (a device: no positioning here): one position found, or the
 * error code and text of a failed try (0 when found). */
package com.amap.api.location;

public class AMapLocation {

    private int errorCode;
    private String errorInfo = "success";
    private double latitude;
    private double longitude;
    private String city;
    private String adCode;

    /** The position the someone.location.* system properties give (see AMapLocationClient). */
    static AMapLocation fromSettings() {
        AMapLocation location = new AMapLocation();
        String lat = System.getProperty("someone.location.latitude");
        String lng = System.getProperty("someone.location.longitude");
        location.adCode = System.getProperty("someone.location.adCode");
        if (lat == null || lng == null || location.adCode == null) {
            location.errorCode = 12;
            location.errorInfo = "no position: someone.location.latitude/longitude/adCode not set";
            return location;
        }
        location.latitude = Double.parseDouble(lat);
        location.longitude = Double.parseDouble(lng);
        location.city = System.getProperty("someone.location.city");
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }
}
