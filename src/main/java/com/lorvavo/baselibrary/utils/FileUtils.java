/*
 * Holds the external storage root as a path ending in "/" and makes folders under it.
 */
package com.lorvavo.baselibrary.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders on the external storage.
 */
public class FileUtils {
    private final String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/";

    public String getSDPATH() {
        return SDPATH;
    }

    /**
     * Creates the folder (and its parents) under the external storage and returns it.
     */
    public File createSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        // The File is returned whether or not mkdirs created anything.
        dir.mkdirs();
        return dir;
    }
}
