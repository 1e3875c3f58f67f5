/*
 * Keeps the running Application in a static field from onCreate and builds one shared OSS client
 * from it on demand, so every caller reuses a single client.
 */
package com.lorvavo.baselibrary;

import android.app.Application;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;

/**
 * Application base of the libraries: keeps the application instance and the OSS client that
 * UploadUtils uploads through.
 */
public class BApplication extends Application {
    private static BApplication instance;
    private static OSS oss;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Created on first use, after onCreate.
     */
    public static synchronized OSS getOss() {
        // synchronized keeps two first callers from each building a client.
        if (oss == null) {
            oss = new OSSClient(instance);
        }
        return oss;
    }
}
