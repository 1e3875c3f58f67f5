/*
 * Stand-in for the Alibaba Cloud OSS Android SDK, written for this project: it reaches no server.
 * Uploads are kept in a folder of the app; only the members the code calls are here.
 */
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.Future;

public class OSSAsyncTask<T> {
    private volatile Future<T> future;
    private volatile boolean canceled;

    public void setFuture(Future<T> future) {
        this.future = future;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCompleted() {
        return future != null && future.isDone();
    }

    public void waitUntilFinished() {
        try {
            future.get();
        } catch (Exception ignored) {
            // the callback has already told the failure
        }
    }
}
