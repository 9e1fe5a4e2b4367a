/*
 * Reports the active connection type from ConnectivityManager; ConnectivityInterceptor blocks
 * requests when this gives NETWORK_NO.
 */
package com.telbelix.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils extends BaseUtils {

    public enum NetworkType {
        NETWORK_NO,
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_UNKNOWN
    }

    /**
     * 当前网络类型，未连接为 NETWORK_NO
     */
    public static NetworkType getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null info, and a network that is still connecting is not yet
        // connected; both count as no network.
        if (info == null || !info.isConnected()) return NetworkType.NETWORK_NO;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            // Any other transport type, such as ethernet, falls to NETWORK_UNKNOWN.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

}
