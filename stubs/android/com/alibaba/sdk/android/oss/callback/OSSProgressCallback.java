/*
 * Stand-in for the Alibaba Cloud OSS Android SDK, written for this project: it reaches no server.
 * Uploads are kept in a folder of the app; only the members the code calls are here.
 */
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
