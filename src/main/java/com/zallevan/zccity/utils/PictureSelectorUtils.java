/*
 * Wraps PictureSelector for picking images, previewing them and reading the picked paths back.
 * Every chooser opens a three-column image gallery with a camera button and compression, skipping
 * images under 100 kb and writing compressed copies into the CacheUtils image_compress directory.
 * Each then starts the gallery for a request code. The FragmentActivity overloads instead add a
 * bridge fragment from IntentUtils that holds the result listener; when it attaches, it supplies a
 * request code and the Fragment overload launches the gallery from it. Picked items come back
 * through obtainRawResult and are turned into paths, preferring the compressed file.
 */
package com.zallevan.zccity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.telbelix.base.util.BaseUtils;
import com.telbelix.base.util.CollectionUtils;
import com.telbelix.base.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorUtils extends BaseUtils {

    // 预览
    public static void startPreview(Activity activity, int position, boolean saveMode, List<LocalMedia> selectedMedia) {
        // With saveMode true, the preview is given DOWNLOAD_DIR as its save directory; otherwise
        // null is passed.
        PictureSelector.create(activity).externalPicturePreview(position, saveMode ? DOWNLOAD_DIR : null, selectedMedia);
    }

    /**
     * Built from the package name during class initialization; for example, a package a.b gives
     * "/Android/data/a.b/images/". It is the save directory in startPreview and showBigPicture.
     */
    private static final String DOWNLOAD_DIR = "/Android/data/" + getApplicationContext().getPackageName() + "/images/";

    /**
     * 多选
     *
     * @param activity
     * @param selectedMedia 提前加上默认选中的图片, 可为null
     * @param maxSelectNum 最多可选图片数量
     */
    public static void startMultiChoose(FragmentActivity activity, final List<LocalMedia> selectedMedia, final int maxSelectNum,
                                        IntentUtils.OnResultListener listener) {
        // The bridge fragment, not the activity, starts the gallery, so the picker result is tied
        // to this fragment and the listener it holds.
        IntentUtils.CommonResultBridgeFragment fragment = new IntentUtils.CommonResultBridgeFragment();
        fragment.setOnResultListener(listener);
        fragment.setOnAttachListener(new IntentUtils.CommonResultBridgeFragment.OnAttachListener() {
            @Override
            public void onAttach(Context context, Fragment fragment, int requestCode) {
                // selectedMedia and maxSelectNum are captured as finals because the gallery opens
                // only later, inside this callback.
                startMultiChoose(fragment, selectedMedia, maxSelectNum, requestCode);
            }
        });
        // commit() is asynchronous, so the gallery opens after this method returns, once the
        // fragment attaches. The tag is the ResultBridgeFragment class name, which the
        // single-choice path also uses.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, IntentUtils.ResultBridgeFragment.class.getSimpleName()).commit();
    }

    /**
     * These settings match the Activity overload below and should change together with it.
     * Creating the selector from the fragment makes the fragment receive the result for
     * requestCode.
     */
    public static void startMultiChoose(Fragment fragment, List<LocalMedia> selectedMedia, int maxSelectNum, int requestCode) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())         // 相册
                .maxSelectNum(maxSelectNum)                     // 最大图片选择数量
                .imageSpanCount(3)                              // 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)          // 多选 or 单选
                .previewImage(true)                             // 是否可预览图片
                .isCamera(true)                                 // 是否显示拍照按钮
                .enableCrop(false)                              // 是否裁剪
                .compress(true)                                 // 是否压缩
                .selectionMedia(selectedMedia)
                .previewEggs(true)
                .minimumCompressSize(100)                       // 小于100kb的图片不压缩
                .compressSavePath(CacheUtils.getImageCompressDir().getAbsolutePath())
                .forResult(requestCode);                        // 结果回调onActivityResult code
    }

    /**
     * Same gallery as the Fragment overload, but the result returns to the activity under
     * requestCode.
     */
    public static void startMultiChoose(Activity activity, List<LocalMedia> selectedMedia, int maxSelectNum, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())         // 相册
                .maxSelectNum(maxSelectNum)                     // 最大图片选择数量
                .imageSpanCount(3)                              // 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)          // 多选 or 单选
                .previewImage(true)                             // 是否可预览图片
                .isCamera(true)                                 // 是否显示拍照按钮
                .enableCrop(false)                              // 是否裁剪
                .compress(true)                                 // 是否压缩
                .selectionMedia(selectedMedia)
                .previewEggs(true)
                .minimumCompressSize(100)                       // 小于100kb的图片不压缩
                .compressSavePath(CacheUtils.getImageCompressDir().getAbsolutePath())
                .forResult(requestCode);                        // 结果回调onActivityResult code
    }

    /**
     * 单选
     *
     * @param activity
     * @param onResultListener
     */
    public static void startSingleChoose(FragmentActivity activity, IntentUtils.OnResultListener onResultListener) {
        // Same bridge pattern as the multi-choice FragmentActivity overload, launching the
        // single-choice Fragment overload on attach.
        IntentUtils.CommonResultBridgeFragment resultBridgeFragment = new IntentUtils.CommonResultBridgeFragment();
        resultBridgeFragment.setOnResultListener(onResultListener);
        resultBridgeFragment.setOnAttachListener(new IntentUtils.CommonResultBridgeFragment.OnAttachListener() {
            @Override
            public void onAttach(Context context, Fragment fragment, int requestCode) {
                startSingleChoose(fragment, requestCode);
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(resultBridgeFragment, IntentUtils.ResultBridgeFragment.class.getSimpleName()).commit();
    }

    /**
     * Single mode with no pre-selected items and no count limit, since at most one image can be
     * picked.
     */
    public static void startSingleChoose(Fragment fragment, int requestCode) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())         // 相册
                .imageSpanCount(3)                              // 每行显示个数
                .selectionMode(PictureConfig.SINGLE)            // 多选 or 单选
                .previewImage(true)                             // 是否可预览图片
                .isCamera(true)                                 // 是否显示拍照按钮
                .enableCrop(false)                              // 是否裁剪
                .compress(true)                                 // 是否压缩
                .previewEggs(true)
                .compressSavePath(CacheUtils.getImageCompressDir().getAbsolutePath())
                .minimumCompressSize(100)                       // 小于100kb的图片不压缩
                .forResult(requestCode);                        // 结果回调onActivityResult code
    }

    public static void startSingleChoose(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())         // 相册
                .imageSpanCount(3)                              // 每行显示个数
                .selectionMode(PictureConfig.SINGLE)            // 多选 or 单选
                .previewImage(true)                             // 是否可预览图片
                .isCamera(true)                                 // 是否显示拍照按钮
                .enableCrop(false)                              // 是否裁剪
                .compress(true)                                 // 是否压缩
                .previewEggs(true)
                .compressSavePath(CacheUtils.getImageCompressDir().getAbsolutePath())
                .minimumCompressSize(100)                       // 小于100kb的图片不压缩
                .forResult(requestCode);                        // 结果回调onActivityResult code
    }

    /**
     * Like single choice, but the picked image goes through a square 1:1 crop with its grid shown.
     */
    public static void startAvatarChoose(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())         // 相册
                .imageSpanCount(3)                              // 每行显示个数
                .selectionMode(PictureConfig.SINGLE)            // 多选 or 单选
                .previewImage(true)                             // 是否可预览图片
                .isCamera(true)                                 // 是否显示拍照按钮
                .enableCrop(true)                               // 是否裁剪
                .showCropGrid(true)
                .withAspectRatio(1, 1)
                .compress(true)                                 // 是否压缩
                .previewEggs(true)
                .compressSavePath(CacheUtils.getImageCompressDir().getAbsolutePath())
                .minimumCompressSize(100)                       // 小于100kb的图片不压缩
                .forResult(requestCode);                        // 结果回调onActivityResult code
    }

    /**
     * Returns an empty string when sizeOf reports no items; otherwise it returns the path of the
     * first item only, even if several were picked.
     */
    public static String resolveSingleChoose(Intent data) {
        List<LocalMedia> result = obtainRawResult(data);
        if (CollectionUtils.sizeOf(result) == 0) {
            return "";
        }
        return getLocalMediaPath(result.get(0));
    }

    /**
     * One path per picked item, in the order PictureSelector returns them.
     */
    public static List<String> resolveMultiChoose(Intent data) {
        List<LocalMedia> result = obtainRawResult(data);
        return getLocalMediaPaths(result);
    }

    public static List<LocalMedia> obtainRawResult(Intent data) {
        return PictureSelector.obtainMultipleResult(data);
    }

    /**
     * Wraps one path in a LocalMedia so the library's list preview can show it alone at index 0,
     * with DOWNLOAD_DIR as the save directory.
     */
    public static void showBigPicture(Activity activity, String path) {
        List<LocalMedia> medias = new ArrayList<>();
        medias.add(new LocalMedia(path, 0, 0, ""));
        PictureSelector.create(activity).externalPicturePreview(0, DOWNLOAD_DIR, medias);
    }

    /**
     * A null item gives an empty string; otherwise the compressed copy is preferred when
     * isCompressed says one exists.
     */
    public static String getLocalMediaPath(LocalMedia localMedia) {
        if (localMedia == null) {
            return "";
        }
        return localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath();
    }

    /**
     * Null entries map to empty strings instead of being dropped, so the output keeps the input's
     * size and order.
     */
    public static List<String> getLocalMediaPaths(List<LocalMedia> medias) {
        List<String> result = new ArrayList<>();
        for (LocalMedia media : medias) {
            result.add(getLocalMediaPath(media));
        }
        return result;
    }

}
