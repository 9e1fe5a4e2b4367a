/*
 * Keeps a static list of activities in the order they are added; duplicates are allowed, and
 * remove drops only the first equal entry.
 */
package com.telbelix.base.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Description: Activity 栈记录
 */
public class ActivityUtils extends BaseUtils {

    private static final List<Activity> sActivities = new LinkedList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

}
