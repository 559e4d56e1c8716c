/* Stand-in for the Baidu location SDK's LocationClientOption: settings for LocationClient. The
 * stand-in acts on scanSpan (minimum time between fixes), openGps (also use the GPS provider) and
 * isNeedAddress (look the address up with android.location.Geocoder). The other setters are accepted
 * and have no effect: coordinates are never converted, and there is no description, POI list,
 * separate location process, crash collection or simulated-GPS filter. */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /** Network and, with setOpenGps(true), GPS. */
        Hight_Accuracy
    }

    int scanSpan;
    boolean needAddress;
    boolean openGps;

    /** Only one mode exists, so this has no effect. */
    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }
}
