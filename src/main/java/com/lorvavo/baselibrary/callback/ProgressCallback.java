/*
 * Reports an upload's progress, then either its resulting URLs or an error text.
 */
package com.lorvavo.baselibrary.callback;

import java.util.List;

/**
 * 上传进度回调
 */
public interface ProgressCallback {
    void onProgress(int progress);

    void onFinish(List<String> urls);

    void onFailed(String error);
}
