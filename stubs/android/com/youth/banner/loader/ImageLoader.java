/*
 * Stand-in for the youth banner library (com.youth.banner, 1.4 API), written for this project:
 * only the members the app's code calls. The app subclasses it to fill each page of a Banner.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
