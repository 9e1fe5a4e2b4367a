// Stand-in for AMap navigation's AmapNaviParams (com.amap.api.navi): the navigation SDK is not part of this build.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

/**
 * A route request: its end and how it is travelled (start and stops are not kept).
 */
public class AmapNaviParams {
    final Poi end;
    final AmapNaviType type;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType type) {
        this.end = end;
        this.type = type;
    }
}
