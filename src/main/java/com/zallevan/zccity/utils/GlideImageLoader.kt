/*
 * Adapts the banner library's ImageLoader to ImageUtils, loading each banner image center-cropped;
 * the context argument is not used.
 */
package com.zallevan.zccity.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader() {

    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        ImageUtils.loadImage(imageView, path, RequestOptions.centerCropTransform())
    }

}
