/*
 * Adds image-loading helpers to the quick-adapter view holder. Each one finds an ImageView by id,
 * passes it to ImageUtils with optional request options, and returns the holder, so adapters can
 * chain it with setText calls.
 */
package com.zallevan.zccity.adapter

import android.support.annotation.IdRes
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.zallevan.zccity.utils.ImageUtils

class BaseExtendViewHolder(val view: View) : BaseViewHolder(view) {


    /**
     * 加载居中裁剪图片
     */
    fun loadCenterCropImage(@IdRes id: Int, url: Any, requestOptions: RequestOptions? = null): BaseExtendViewHolder {
        val image = getView<ImageView>(id)
        ImageUtils.loadCenterCropImage(image, url, requestOptions)

        return this
    }

    /**
     * Same lookup and chaining as loadCenterCropImage, but it calls ImageUtils.loadImage instead
     * of the center-crop variant.
     */
    fun loadImage(@IdRes id: Int, url: Any, requestOptions: RequestOptions? = null): BaseExtendViewHolder{
        val image = getView<ImageView>(id)
        ImageUtils.loadImage(image,url,requestOptions)
        return this
    }
}
