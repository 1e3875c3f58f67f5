/*
 * Each method receives the DownLoadBean of the chapter whose download reached that state.
 */
package com.lorvavo.commonui.download.executors;

import com.lorvavo.commonui.download.bean.DownLoadBean;

/**
 * 下载状态观察者
 * Told on the main thread of each state a chapter's download goes through.
 */
public interface DownLoadObserver {
    void onStart(DownLoadBean bean);

    void onPrepare(DownLoadBean bean);

    void onProgress(DownLoadBean bean);

    void onStop(DownLoadBean bean);

    void onFinish(DownLoadBean bean);

    void onError(DownLoadBean bean);

    void onDelete(DownLoadBean bean);
}
