// Stand-in for AMap navigation's AmapNaviType (com.amap.api.navi): the navigation SDK is not part of this build.
package com.amap.api.navi;

/**
 * How the route is travelled.
 */
public enum AmapNaviType {
    DRIVER
}
