/*
 * Stand-in for the Alibaba Cloud OSS Android SDK, written for this project: it reaches no server.
 * Uploads are kept in a folder of the app; only the members the code calls are here.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Keeps each object as a file under the app's files folder: oss/&lt;bucket&gt;/&lt;key&gt;. */
public class OSSClient implements OSS {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final File root;

    public OSSClient(Context context) {
        root = new File(context.getFilesDir(), "oss");
    }

    private File objectFile(String bucketName, String objectKey) {
        return new File(new File(root, bucketName), objectKey);
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        final OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<PutObjectResult>();
        task.setFuture(EXECUTOR.submit(new Callable<PutObjectResult>() {
            @Override
            public PutObjectResult call() throws Exception {
                try {
                    PutObjectResult result = put(request, task);
                    completedCallback.onSuccess(request, result);
                    return result;
                } catch (IOException e) {
                    completedCallback.onFailure(request, new ClientException(e.getMessage(), e), null);
                    throw e;
                }
            }
        }));
        return task;
    }

    private PutObjectResult put(PutObjectRequest request, OSSAsyncTask<?> task) throws IOException {
        File source = new File(request.getUploadFilePath());
        File target = objectFile(request.getBucketName(), request.getObjectKey());
        if (!target.getParentFile().isDirectory() && !target.getParentFile().mkdirs()) {
            throw new IOException("cannot create " + target.getParent());
        }
        long total = source.length();
        long done = 0;
        byte[] buffer = new byte[8192];
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(target);
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (task.isCanceled()) {
                    throw new IOException("upload cancelled");
                }
                out.write(buffer, 0, n);
                done += n;
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, done, total);
                }
            }
        } finally {
            in.close();
            out.close();
        }
        return new PutObjectResult();
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        return "file://" + objectFile(bucketName, objectKey).getAbsolutePath();
    }
}
