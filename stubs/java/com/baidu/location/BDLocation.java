/* Stand-in for the Baidu location SDK's BDLocation: one location fix. Coordinates are the
 * platform's (WGS84) degrees as LocationManager reports them; the address is null when none was
 * asked for or the geocoder found none. */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String address;

    public BDLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return address;
    }
}
