// Stand-in for AMap navigation's AmapNaviParams (com.amap.api.navi): the navigation SDK is not part of this build.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

/**
 * A route request: start (null for the current place), stops, end and how it is travelled.
 */
public class AmapNaviParams {
    final Poi start;
    final List<Poi> ways;
    final Poi end;
    final AmapNaviType type;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType type) {
        this.start = start;
        this.ways = ways;
        this.end = end;
        this.type = type;
    }
}
