/*
 * Picks the app's cache root, external when the system provides one and internal otherwise, and
 * hands out three subdirectories under it, each created when first requested. The subdirectory
 * File objects are built during class initialization, so the root chosen at that moment is kept
 * for the life of the process.
 */
package com.zallevan.zccity.utils;

import android.support.annotation.NonNull;

import com.telbelix.base.util.BaseUtils;

import java.io.File;
import java.io.IOException;

public class CacheUtils extends BaseUtils {

    private static final String TAG = "CacheUtils";

    @NonNull
    public static File getCacheDir() {
        File dir = getApplicationContext().getExternalCacheDir();
        if (dir == null) {
            dir = getApplicationContext().getCacheDir();
        }
        return dir;
    }

    public static String getCacheDirPath() {
        return getCacheDir().getAbsolutePath();
    }

    private static final String IMAGE_COMPRESS_CACHE = "image_compress";
    private static final File IMAGE_COMPRESS_DIR = new File(getCacheDirPath(), IMAGE_COMPRESS_CACHE);

    public static File getImageCompressDir() {
        createIfNotExist(IMAGE_COMPRESS_DIR);
        return IMAGE_COMPRESS_DIR;
    }

    private static final String IMAGE_CACHE = "image_cache";
    private static final String OTHERS = "others";
    private static final File IMAGE_CACHE_DIR = new File(getCacheDirPath(), IMAGE_CACHE);
    private static final File OTHERS_DIR = new File(getCacheDirPath(), OTHERS);

    public static File getImageCacheDir() {
        createIfNotExist(IMAGE_CACHE_DIR);
        return IMAGE_CACHE_DIR;
    }

    public static File getOthersDir() {
        createIfNotExist(OTHERS_DIR);
        return OTHERS_DIR;
    }

    /**
     * mkdirs does nothing if the directory already exists. Only when the path is still missing is
     * a plain file tried, and an IOException is just printed, so callers can receive a path that
     * does not exist.
     */
    private static void createIfNotExist(File file) {
        file.mkdirs();
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
