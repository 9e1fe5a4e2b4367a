// Stand-in for AMap navigation's route page (com.amap.api.navi.AmapNaviPage): a map renderer and
// navigation engine behind a sign-in key, which this build does not run.
package com.amap.api.navi;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.model.Poi;

/**
 * Shows no map: the route it is asked for is logged under the tag "AmapNaviPage", naming the end
 * point and its coordinates, or that there is none.
 */
public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Poi end = params.end;
        Log.i("AmapNaviPage", end == null ? "route " + params.type + ": no end point"
                : "route " + params.type + " to " + end.getName() + " (" + end.getCoordinate().latitude
                + ", " + end.getCoordinate().longitude + ")");
    }
}
