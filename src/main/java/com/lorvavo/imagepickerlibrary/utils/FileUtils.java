/*
 * Picks where the camera's photo goes and creates the file there, throwing IOException if the
 * folder cannot be made.
 */
package com.lorvavo.imagepickerlibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Files of the image picker.
 */
public class FileUtils {

    /**
     * A new empty JPEG file for the camera to write its photo into: in the app's external pictures
     * folder, or its cache folder when there is no external storage.
     */
    public static File createTmpFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // createTempFile adds a random part between the prefix and .jpg, so each photo gets its
        // own name.
        return File.createTempFile("multi_image_", ".jpg", dir);
    }
}
