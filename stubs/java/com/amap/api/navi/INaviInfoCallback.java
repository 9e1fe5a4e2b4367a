// Stand-in for AMap navigation's INaviInfoCallback (com.amap.api.navi): the navigation SDK is not part of this build.
package com.amap.api.navi;

/**
 * Receives the route page's events; the stand-in route page sends none.
 */
public interface INaviInfoCallback {
}
