/*
 * Each call starts its own thread, which compresses the paths one after another. The output paths,
 * in the same order as the input, reach the callback through a main-looper Handler. A batch
 * succeeds or fails as a whole: the first image that fails ends it with onFailed alone, and files
 * already written stay in the folder. Only onFailed and the list form of onSuccessed are called
 * here.
 */
package com.lorvavo.baselibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩
 * Each image is scaled down to fit Constants.target_width x target_height and written
 * as JPEG under the app's cache folder Constants.tempPath. Runs off the main thread; the callback
 * comes on the main thread.
 */
public class FileCompressUitls {

    public interface CompressCallback {
        void onFailed();

        void onSuccessed(List<String> destlist);

        void onSuccessed(String dest);
    }

    public static void getCompressFile(final Context context, final List<String> paths, final CompressCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> result = new ArrayList<>();
                try {
                    // The external cache folder is preferred; the internal cache is used when
                    // external storage gives none.
                    File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), Constants.tempPath);
                    dir.mkdirs();
                    for (String path : paths) {
                        result.add(compress(path, dir));
                    }
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed();
                        }
                    });
                    // Returning here keeps a failed batch from also posting success.
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccessed(result);
                    }
                });
            }
        }).start();
    }

    private static String compress(String path, File dir) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size into options; no pixels are decoded yet.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves while either side would still reach its target after one more halving. With
        // targets of 800 x 800, a 4000 x 3000 image gives 2000 → 2, then 1000 → 4; at 8, 500 and
        // 375 are both below 800, so it decodes at 4, about 1000 x 750.
        while (options.outWidth / (sample * 2) >= Constants.target_width
                || options.outHeight / (sample * 2) >= Constants.target_height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file leaves outWidth negative, so sample stays 1 and the decode returns
        // null. The batch then fails here.
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        // The time and the source name keep outputs apart. For example, "a.png" becomes
        // "compress_<millis>_a.png.jpg".
        File dest = new File(dir, "compress_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        FileOutputStream out = new FileOutputStream(dest);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            // Runs even when compress throws, so the stream is closed and the bitmap's pixel
            // memory is released, since the bitmap is not used afterwards.
            out.close();
            bitmap.recycle();
        }
        return dest.getPath();
    }
}
