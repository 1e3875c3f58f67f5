/*
 * Sums and clears disk caches named by relative folder paths and shows the total in tv_target. The
 * caller fills paths and sets tv_target before calling either public method, because folder
 * resolution uses tv_target's context. clearCache empties the image loader's memory cache, deletes
 * the contents of every folder and then calls setCacheSize again, so the label shows what is left.
 * The optional dialog brackets the clearing with progress and success messages.
 */
package com.lorvavo.commonui.utils;

import android.widget.TextView;

import com.lorvavo.baselibrary.ui.DialogMedical;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 缓存大小和清除
 * The paths are relative, resolved as the image loader resolves its own cache
 * folder (StorageUtils.getOwnCacheDirectory).
 */
public class CacheUtils {
    public List<String> paths = new ArrayList<>();
    public TextView tv_target;
    public DialogMedical dialog;

    private File folder(String path) {
        return StorageUtils.getOwnCacheDirectory(tv_target.getContext(), path);
    }

    /**
     * Walks all folders on the calling thread. With paths empty, the label shows "0.0KB".
     */
    public void setCacheSize() {
        long size = 0;
        for (String path : paths) {
            size += size(folder(path));
        }
        tv_target.setText(format(size));
    }

    public void clearCache() {
        if (dialog != null) {
            dialog.show("正在清除");
        }
        // The memory cache is cleared as well, so images already decoded in memory are also
        // dropped with the files.
        ImageLoader.getInstance().clearMemoryCache();
        for (String path : paths) {
            delete(folder(path));
        }
        // Recomputes from disk rather than writing zero, so files that could not be deleted still
        // count.
        setCacheSize();
        if (dialog != null) {
            dialog.onSuccessed("清除成功");
        }
    }

    /**
     * Recursive: a file gives its length and a folder gives the sum of its children. listFiles
     * returns null for a missing or unreadable folder, which then counts as 0.
     */
    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    /**
     * Empties the folder but keeps it. Each subfolder is emptied first, because File.delete only
     * removes an empty directory.
     */
    private static void delete(File folder) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    delete(child);
                }
                child.delete();
            }
        }
    }

    /**
     * Below 1 MB it shows KB, otherwise MB, with one decimal and Locale.US so the separator is a
     * dot. For example, 512000 bytes gives "500.0KB" and 3145728 gives "3.0MB".
     */
    static String format(long size) {
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }
}
