// Stand-in for AMap's Poi (com.amap.api.maps.model): the map SDK is not part of this build.
package com.amap.api.maps.model;

/**
 * A named place and its point (the place index id is not kept).
 */
public class Poi {
    private final String mName;
    private final LatLng mCoordinate;

    public Poi(String name, LatLng coordinate, String poiId) {
        mName = name;
        mCoordinate = coordinate;
    }

    public String getName() {
        return mName;
    }

    public LatLng getCoordinate() {
        return mCoordinate;
    }
}
