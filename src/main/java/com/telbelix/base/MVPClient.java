/*
 * Static setup calls an application makes at startup. One passes the Application to BaseUtils. The
 * other hands a ClientConfiguration to the shared instance returned by NetworkClient.getInstance.
 */
package com.telbelix.base;

import android.app.Application;

import com.telbelix.base.network.NetworkClient;
import com.telbelix.base.network.configuration.ClientConfiguration;
import com.telbelix.base.util.BaseUtils;

/**
 * Description: Client相关信息设置
 */

public class MVPClient {


    /**
     * 初始化Utils工具类
     *
     * @param app
     */
    public static void initUtils(Application app) {
        BaseUtils.init(app);
    }

    /**
     * 初始化网络请求相关配置
     */
    public static void initNetworkConfiguration(ClientConfiguration clientConfiguration) {
        NetworkClient.getInstance().setClientConfiguration(clientConfiguration);
    }

}
