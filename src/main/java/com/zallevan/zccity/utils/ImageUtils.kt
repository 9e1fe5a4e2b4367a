/*
 * Loads images into ImageViews through Glide and turns relative String paths into full URLs first.
 * loadCenterCropImage and loadAvatar build on loadImage by layering request options. A blank
 * String reaching loadImage makes it return without touching the view, so any image already shown
 * stays.
 */
package com.zallevan.zccity.utils

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telbelix.base.util.BaseUtils
import com.zallevan.zccity.R

class ImageUtils : BaseUtils() {

    companion object {

        fun loadImage(imageView: ImageView, path: Any, requestOptions: RequestOptions? = null) {
            if (path is String && path.isBlank()) {
                return
            }
            // Non-String paths such as resource ids are passed to Glide unchanged.
            var builder = Glide.with(imageView).load(if (path is String) completeUrl(path) else path)
            if (requestOptions != null) {
                builder = builder.apply(requestOptions)
            }
            builder.into(imageView)
        }

        fun loadCenterCropImage(imageView: ImageView, path: Any, requestOptions: RequestOptions? = null) {
            loadImage(
                imageView, path, if (requestOptions != null) {
                    // Center crop is applied first and the caller's options are merged on top;
                    // loadAvatar uses this to add circle crop.
                    RequestOptions.centerCropTransform().apply(requestOptions)
                } else RequestOptions.centerCropTransform()
            )
        }

        fun loadAvatar(imageView: ImageView, path: Any) {
            // An empty String is swapped for the default avatar resource, so it is loaded rather
            // than skipped, while a String of spaces still reaches the blank check and loads
            // nothing.
            val resource = if (path is String && TextUtils.isEmpty(path)) R.drawable.ic_default_avatar else path
            loadCenterCropImage(imageView, resource, RequestOptions.circleCropTransform())
        }

        private fun completeUrl(url: String): String {
            // Paths with a scheme or a local storage path are used as they are. Anything else is
            // treated as relative and prefixed with the storage host (the setting zccity.image).
            return if (url.contains("://") or url.contains("sdcard") or url.contains("storage")) url
            else TextUtils.concat(System.getProperty("zccity.image", "http://cdn-storage.example/"), url).toString()
        }
    }

}
