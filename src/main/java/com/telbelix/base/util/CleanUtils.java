package com.telbelix.base.util;

import java.io.File;

public class CleanUtils extends BaseUtils {

    /**
     * 清除外部缓存目录下的内容，目录本身保留
     */
    public static void cleanExternalCache() {
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // listFiles is null for a plain file or a missing directory.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }

}
