/*
 * Converts a BD-09 coordinate to GCJ-02 by subtracting a fixed shift, then correcting its radius
 * and angle in polar form.
 */
package com.telbelix.base.util;

public class GPSUtils extends BaseUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 百度坐标(BD-09)转火星坐标(GCJ-02)
     *
     * @return {lng, lat}
     */
    public static double[] bd09_To_Gcj02(double lng, double lat) {
        // Shifted offsets; z and theta are the corrected polar radius and angle, turned back into
        // {lng, lat}.
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

}
