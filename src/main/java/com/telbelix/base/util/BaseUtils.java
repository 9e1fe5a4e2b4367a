package com.telbelix.base.util;

import android.app.Application;
import android.content.Context;

/**
 * Description: Utils 基类，持有 Application 的 Context
 * <p>
 * init must run at application start, before any util is used.
 */
public class BaseUtils {

    protected static Context context;

    public static void init(Application app) {
        context = app.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return context;
    }

}
