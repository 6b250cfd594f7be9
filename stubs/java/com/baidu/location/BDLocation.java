// Stand-in for the Baidu location SDK (not served by any registry): one location result
// (type, coordinates, optional place description) as delivered by the stand-in LocationClient.
package com.baidu.location;

public class BDLocation {
    /** A located result (the stand-in reports every found position with this type). */
    public static final int TypeNetWorkLocation = 161;
    /** No position could be obtained (none known, or permission denied). */
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private String locationDescribe;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude
                + ", locationDescribe=" + locationDescribe + "}";
    }
}
