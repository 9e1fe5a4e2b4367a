// Stand-in for PictureSelector 2.x's LocalMedia (com.luck.picture.lib.entity).
package com.luck.picture.lib.entity;

/**
 * One picked image, as a file path. The stand-in compresses nothing.
 */
public class LocalMedia {
    private final String mPath;

    /**
     * Only path is kept; duration, mimeType and pictureType describe nothing here.
     */
    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}
