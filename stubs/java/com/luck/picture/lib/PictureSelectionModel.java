// Stand-in for PictureSelector 2.x's PictureSelectionModel (com.luck.picture.lib).
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Options of one pick. The system picker does the picking, so only the selection mode and the
 * maximum count are kept (they decide whether several images may be picked); the other options are
 * accepted and not used.
 */
public class PictureSelectionModel {
    private final PictureSelector mSelector;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private int mMaxSelectNum = 9;

    PictureSelectionModel(PictureSelector selector) {
        mSelector = selector;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        return this;
    }

    /**
     * Opens the system image picker; the result reaches onActivityResult of the activity or
     * fragment given to PictureSelector.create, where obtainMultipleResult reads it.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (mSelectionMode == PictureConfig.MULTIPLE && mMaxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        mSelector.startActivityForResult(intent, requestCode);
    }
}
