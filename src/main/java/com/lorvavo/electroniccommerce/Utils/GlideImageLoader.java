/*
 * Adapts the banner library's image-loading hook to Universal Image Loader. Each path, whatever
 * its type, is turned into text with String.valueOf and loaded into the given ImageView. The
 * context argument is not used.
 */
package com.lorvavo.electroniccommerce.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图图片加载
 * Loads each banner image by its URL through Universal Image Loader.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // String.valueOf turns a null path into the text "null" rather than throwing.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(String.valueOf(path), imageView);
    }
}
