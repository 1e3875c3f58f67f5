/*
 * Uploads a list of local files to OSS one at a time, in list order. ossUpload looks at the head
 * of urls and skips empty paths or missing files. It uploads the file under a generated key, then
 * on success records the file's public URL, removes the head and calls itself again. When the list
 * is empty, it messages the handler, which passes the collected URLs to onFinish and starts a new
 * list. A failure stops the chain, clears the results and reports the failing path. Because
 * urlResult, progressCallback and task are fields, one instance handles one batch at a time.
 */
package com.lorvavo.baselibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lorvavo.baselibrary.BApplication;
import com.lorvavo.baselibrary.callback.ProgressCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadUtils {
    /**
     * Holds the upload in flight; each file replaces it, so cancel always targets the current
     * file.
     */
    OSSAsyncTask task;
    Context context;
    List<String> urlResult;

    public UploadUtils(Context context) {
        this.context = context;
        urlResult = new ArrayList<String>();
    }


    public static final String BUCKET_NAME = "ssdtt";
    ProgressCallback progressCallback;

    /**
     * Created without a Looper, so it binds to the creating thread's looper. onFinish then runs on
     * that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressCallback != null)
                progressCallback.onFinish(urlResult);
            // The next batch reports its own files only.
            urlResult = new ArrayList<String>();
        }
    };

    /**
     * 功能简述：OSS上传阿里云
     *
     * @param ossPath          阿里云OSS路径
     * @param urls             图片路径
     * @param progressCallback 回调接口
     */
    public void ossUpload(final String ossPath, final List<String> urls, final ProgressCallback progressCallback) {
        // Stored in a field so the handler can reach it when the chain ends.
        this.progressCallback = progressCallback;
        // An empty list ends the chain. urlResult starts again after each batch, done or failed.
        if (urls.size() <= 0) {
            // An empty input list also ends up here, giving onFinish an empty list.
            handler.sendEmptyMessage(0);
        } else {
            final String url = urls.get(0);
            // Skipped entries add no URL. For example, ["", "/a.jpg"] yields one result.
            if (TextUtils.isEmpty(url)) {
                urls.remove(0);
                ossUpload(ossPath, urls, progressCallback);
                return;
            }
            final File file = new File(url);
            if (file == null || !file.exists()) {
                urls.remove(0);
                ossUpload(ossPath, urls, progressCallback);
                return;
            }
            String fileSuffix = "";
            // For "/sd/p.jpg" the suffix is ".jpg"; a name with no dot, or a directory, gives "".
            int dotIndex = file.getName().lastIndexOf(".");
            if (file.isFile() && dotIndex >= 0) {
                fileSuffix = file.getName().substring(dotIndex);
            }
            // 构造上传请求
            final String objectKey = ossPath + "alioss_" + System.currentTimeMillis() + fileSuffix;
            PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey,
                    url);
            // 异步上传时可以设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request,
                                       long currentSize, long totalSize) {
                }
            });
            // The request runs asynchronously; the next file is started only from onSuccess.
            task = BApplication.getOss().asyncPutObject(put,
                    new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request,
                                              PutObjectResult result) {
                            Log.d("OSSCompletedCallback",
                                    urls.get(0) + "上传成功");
                            // Stores the public URL of the uploaded object, not the local path.
                            urlResult.add(getUrl(objectKey));
                            // The head is removed only after success, so on failure urls.get(0)
                            // still names the file that failed.
                            urls.remove(0);
                            ossUpload(ossPath, urls, progressCallback);
                        }

                        @Override
                        public void onFailure(PutObjectRequest request,
                                              ClientException clientExcepion,
                                              ServiceException serviceException) {
                            // 请求异常
                            if (clientExcepion != null) {
                                // 本地异常如网络异常等
                                clientExcepion.printStackTrace();
                            }
                            if (serviceException != null) {
                                // 服务异常
                                Log.e("ErrorCode", serviceException.getErrorCode());
                                Log.e("RequestId", serviceException.getRequestId());
                                Log.e("HostId", serviceException.getHostId());
                                Log.e("RawMessage",
                                        serviceException.getRawMessage());
                            }
                            // No recursive call follows: the failed file and any later ones stay
                            // in the caller's list, and URLs already collected are dropped.
                            urlResult = new ArrayList<String>();
                            if (progressCallback != null)
                                progressCallback.onFailed(urls.get(0));
                        }
                    });
        }
    }


    /**
     * Builds the public URL from the fixed bucket and the given object key.
     */
    public String getUrl(String objectKey) {
        return BApplication.getOss().presignPublicObjectURL(BUCKET_NAME, objectKey);

    }


    /**
     * 功能简述：取消上传OSS
     *
     * @param isWaitUntilFinished 是否等待完成
     */
    public void cancel(boolean isWaitUntilFinished) {
        // Acts only on a task that is still running. Passing true blocks the calling thread until
        // the task ends.
        if (task != null && !task.isCanceled() && !task.isCompleted()) {
            task.cancel();
            if (isWaitUntilFinished)
                task.waitUntilFinished();
        }
    }
}
