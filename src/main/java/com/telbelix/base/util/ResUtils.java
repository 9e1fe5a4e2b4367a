/*
 * Static helpers read colors, dimensions, strings, drawables and arrays through the shared context
 * field inherited from BaseUtils, and darken a color for a status bar. Every resource lookup
 * depends on that context being available when it is called.
 */
package com.telbelix.base.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

public class ResUtils extends BaseUtils {

    public static int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static float getDimens(int resId) {
        return context.getResources().getDimension(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static String getString(@StringRes int resId, @NonNull Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public static String getString(String format, @NonNull Object... formatArgs) {
        return String.format(format, formatArgs);
    }

    public static String getString(@StringRes int resId) {
        return context.getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // The bounds are set to the drawable's minimum size so it can be drawn, for example beside
        // text, without the caller sizing it first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public static String[] getStringArray(int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int[] getIntArray(int resId) {
        return context.getResources().getIntArray(resId);
    }

    /**
     * Darkens the color as if black at the given alpha (0 to 255) were laid over it. For example,
     * 0xFF8040 with alpha 128 gives a factor of about 0.498, so red 255 becomes 127, green 128
     * becomes 64 and blue 64 becomes 32, giving 0xFF7F4020.
     */
    public static int calculateStatusColor(int color, int alpha) {
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        // The input's alpha byte is discarded, and the result is always fully opaque.
        return 0xff << 24 | (red << 16) | (green << 8) | blue;
    }
}
