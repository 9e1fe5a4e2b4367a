/*
 * File name helpers based on the last path segment.
 */
package com.telbelix.base.util;

import java.io.File;

public class FileUtils extends BaseUtils {

    /**
     * 带点的扩展名，如 ".jpg"；没有扩展名时为空串
     */
    public static String getFileExtWithPoint(String path) {
        // getName drops the directories first, so a dot in a folder name is ignored: "a.b/c" gives
        // "", while "x/p.tar.gz" gives ".gz".
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

}
