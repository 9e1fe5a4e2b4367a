// Stand-in for AMap's LatLng (com.amap.api.maps.model): the map SDK is not part of this build.
package com.amap.api.maps.model;

/**
 * A point on the map, in degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
