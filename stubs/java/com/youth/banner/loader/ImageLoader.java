// Stand-in for Banner 1.x's ImageLoader (com.youth.banner.loader).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Creates and fills the banner's image views; path is one entry of the list given to update.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
