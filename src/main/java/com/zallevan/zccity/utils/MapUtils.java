/*
 * Opens the AMap route page for driving to a target given as latitude and longitude strings.
 */
package com.zallevan.zccity.utils;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;

public class MapUtils {

    public static void openMap(Context context, String targetLatitude, String targetLongitude, String address) {
        // If either string is null or not a number, the exception is swallowed and the route page
        // is opened with a null end point.
        Poi end = null;
        try {
            end = new Poi(address, new LatLng(Double.parseDouble(targetLatitude), Double.parseDouble(targetLongitude)), "");
        } catch (Exception ignore) {
            // empty
        }
        AmapNaviParams params = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER);
        AmapNaviPage.getInstance().showRouteActivity(context, params, null);
    }
}
