/*
 * Runs chapter downloads as resumable HTTP transfers and reports each state change to an observer
 * registered under the chapter id, on the main thread. download() reads or inserts the chapter's
 * database row, sets it to waiting and hands a DownLoadTask to DownLoadExecutor. The task POSTs
 * the chapter id with a Range header, appends the answer to the file on disk and saves state and
 * sizes to the database as it goes. pauseDownload and DeleteDownTask set the task bean's state,
 * which the read loop checks between buffers and then stops. Every notification posts the bean to
 * ExecuteHandler, and tasks and observers are both keyed by the chapter id as a string.
 */
package com.lorvavo.commonui.download.executors;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lorvavo.commonui.download.bean.DownLoadBean;
import com.lorvavo.commonui.download.uitl.DataBaseUtil;
import com.lorvavo.httplibrary.model.NetworkBaseModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 使用方式：
 * 		1.单例模式管理下载任务；
 * 		2.下载时传入包含漫画ID和章节ID的下载对象；
 * 		3.下载状态由观察者模式添加观察；
 *      4.注意：观察者observer是被强引用，需要手动释放。
 * 
 * 
 * **/
public class DownLoadManager1 {
	/*下载管理器单例对象     */
	private static DownLoadManager1 instance;
	/* 用于管理任务状态的Map       */
	private Map<String, DownLoadTask> mTaskMap;
	/* 用于管理观察者的map              */
	private Map<String, DownLoadObserver> mObservers;
	/*用于在主线程更新数据         */
	private ExecuteHandler handler;
	
	/**
	 * The bean whose buffer was written most recently by any task; Destory saves this one bean as
	 * paused.
	 */
	private DownLoadBean down_bean;
	
	/*下载状态     */
	public static final int STATE_START = 0;
	/**
	 * download() starts a task only from NONE, PAUSED, DELETE or ERROR, and pauseDownload acts
	 * only on START, WAITING or DOWNLOADING.
	 */
	public static final int STATE_WAITING = 1;
	public static final int STATE_DOWNLOADING = 2;
	public static final int STATE_PAUSED = 3;
	public static final int STATE_DOWNLOADED = 4;
	public static final int STATE_NONE = -1;
	public static final int STATE_ERROR = 5;
	public static final int STATE_DELETE = 6;	
	
/**
 * The constructor is public, so instances other than the one getInstance returns can exist, each
 * with its own maps and handler.
 */
public DownLoadManager1() {
	// Concurrent maps let run() remove finished tasks while other callers read or write the same
	// maps.
	mObservers = new ConcurrentHashMap<String, DownLoadObserver>();
	mTaskMap = new ConcurrentHashMap<String, DownLoadTask>();
	handler = new ExecuteHandler();
}

/* 单例模式获取对象实例      */
public static DownLoadManager1 getInstance() {
	if (instance == null) {
		instance = new DownLoadManager1();
	}
	return instance;
}

/* 添加观察者        */
public void registerObserver(String observer_id, DownLoadObserver observer) {
	// An id that is already registered keeps its first observer, and a later one under that id is
	// ignored until RemoveObserver clears the map.
	if (!mObservers.containsKey(observer_id)) {
		mObservers.put(observer_id, observer);
	}
}

/* 移除所有观察者         */
public void RemoveObserver() {
	mObservers.clear();
}

/**
 * Acts only when a task for the chapter is tracked: it flags that task, notifies, removes the
 * database row and deletes the file, while a chapter with no tracked task is left as it is.
 */
public void DeleteDownTask(DownLoadBean bean){
	String task_id = String.valueOf(bean.chapter_id);
	if (mTaskMap.containsKey(task_id)) {
		DownLoadTask task = mTaskMap.get(task_id);
		// The running task's own bean must be flagged, since that is the object its read loop
		// checks before writing each buffer.
		task.bean.downloadState = STATE_DELETE;
		bean.downloadState = STATE_DELETE;
		notifyDownloadStateChanged(bean);
		DataBaseUtil.DeleteDownLoadById(bean);
		File file = new File(bean.getPath());
		if (file.exists()) {
			file.delete();
		}
	}
}

/**
 * Saving the last written bean as paused makes it one of the states that a later download() will
 * restart from.
 */
public void Destory(){
	DownLoadExecutor.stop(); 
	mObservers.clear();
	mTaskMap.clear();
	if(null!=down_bean){
		down_bean.downloadState = STATE_PAUSED;
		DataBaseUtil.UpdateDownLoadById(down_bean);
	}
	
}

/* 更新任务状态的方法      */
private void notifyDownloadStateChanged(DownLoadBean bean) {
	// The bean itself travels in the message, so handleMessage reads its state and sizes as they
	// are when the message is handled, not when it was sent.
	Message message = handler.obtainMessage();
	message.obj = bean;
	handler.sendMessage(message);
}

/* 开始下载***/
public void download(DownLoadBean loadBean) {
	String task_id = String.valueOf(loadBean.chapter_id);
	// A stored row takes precedence over the passed bean, so the saved state decides whether the
	// download starts.
	DownLoadBean bean = DataBaseUtil.getDownLoadById(loadBean.cartoon_id,loadBean.chapter_id);
	if(null ==bean){
		bean = loadBean;
		DataBaseUtil.insertDown(bean);
	}
	// A chapter that is waiting, started, downloading or already downloaded is left alone; for
	// example, a second call while its state is WAITING does nothing.
	if (bean.downloadState == DownLoadManager1.STATE_NONE
			|| bean.downloadState == DownLoadManager1.STATE_PAUSED
			|| bean.downloadState == DownLoadManager1.STATE_DELETE
			|| bean.downloadState == DownLoadManager1.STATE_ERROR) {
		bean.downloadState = DownLoadManager1.STATE_WAITING;
		DataBaseUtil.UpdateDownLoadById(bean);
		notifyDownloadStateChanged(bean);
		DownLoadTask task = new DownLoadTask(bean);
		// A new task replaces any earlier entry under the same chapter id.
		mTaskMap.put(task_id, task);
		DownLoadExecutor.execute(task);
	}
	
}

/* 暂停下载        */
public void pauseDownload(DownLoadBean loadBean) {
	String task_id = String.valueOf(loadBean.chapter_id);
	DownLoadBean bean = DataBaseUtil.getDownLoadById(loadBean.cartoon_id,loadBean.chapter_id);
	if(null ==bean){
		bean = loadBean;
		DataBaseUtil.insertDown(bean);
	}
	// The check uses the stored row's state, not the state of the bean that was passed in.
	if (bean.downloadState == DownLoadManager1.STATE_START
			|| bean.downloadState == DownLoadManager1.STATE_DOWNLOADING
			|| bean.downloadState == DownLoadManager1.STATE_WAITING) {
		if (mTaskMap.containsKey(task_id)) {
			DownLoadTask task = mTaskMap.get(task_id);
			task.bean.downloadState = DownLoadManager1.STATE_PAUSED;
			DataBaseUtil.UpdateDownLoadById(task.bean);
			// When cancel returns true, the observer is told at once; otherwise a running task
			// reports the pause itself when its loop next sees the flag.
			if (DownLoadExecutor.cancel(task) && mObservers.containsKey(task_id)) {
				mObservers.get(task_id).onStop(task.bean);
			}
		} else {
			// Without a tracked task, the stored row is saved back as paused.
			bean.downloadState = DownLoadManager1.STATE_PAUSED;
			DataBaseUtil.UpdateDownLoadById(bean);
		}
	}
}

/**
 * Holds the bean whose downloadState the manager changes from outside; run() checks it once before
 * any request and again before writing each buffer.
 */
public class  DownLoadTask implements Runnable{

	private DownLoadBean bean;

	public DownLoadTask(DownLoadBean bean){
		this.bean = bean;
	}

	@Override
	public void run() {
		String task_id = String.valueOf(bean.chapter_id);
		// A task that was paused or deleted before it ran makes no request; the paused one stays
		// in mTaskMap, and the deleted one removes itself.
		if (bean.downloadState == DownLoadManager1.STATE_PAUSED) {
			bean.downloadState = DownLoadManager1.STATE_PAUSED;
			DataBaseUtil.UpdateDownLoadById(bean);
		} else if (bean.downloadState == DownLoadManager1.STATE_DELETE) {
			bean.downloadState = DownLoadManager1.STATE_DELETE;
			notifyDownloadStateChanged(bean);
			mTaskMap.remove(task_id);
		} else {
			bean.downloadState = DownLoadManager1.STATE_START;
			DataBaseUtil.UpdateDownLoadById(bean);
			notifyDownloadStateChanged(bean);
			// The resume point is the length of the file on disk, not the stored currentSize; a
			// missing file is created empty and starts from zero.
			File file = new File(bean.getPath());
			long completeSize = 0;
			if (!file.exists()) {
				bean.currentSize = 0;
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				completeSize = file.length();
			}
			HttpPost hpost = null;
			DefaultHttpClient client = null;
			OutputStream outputStream = null;
			try {
				String url = NetworkBaseModel.getRequestUrl("https://api.comics-host.example/download");
				client = new DefaultHttpClient();
				client.setParams(getHttpParams());
				hpost = new HttpPost(url);    
				List <NameValuePair> nvps = new ArrayList <NameValuePair>();  
			    nvps.add(new BasicNameValuePair("uid", bean.uid));
			    nvps.add(new BasicNameValuePair("anthology_id", String.valueOf(bean.chapter_id)));
				hpost.setEntity(new UrlEncodedFormEntity(nvps));
				// The total size comes from a separate POST to the same URL and is -1 if that
				// request fails; the answer's own length then gives it. The Range header asks for
				// the rest: 30000 bytes already on disk give "bytes=30000-".
				bean.totalSize = getRemoteFileLength(url,bean);
				hpost.addHeader("Range", "bytes=" + completeSize + "-"); 
				HttpResponse hr = client.execute(hpost);
				
				int code = hr.getStatusLine().getStatusCode();
				// The rest comes as 206 Partial Content; 200 is taken too. Any other code is an
				// error.
				if (code == 200 || code == 206) {
					// With no known total size, it is rebuilt from the answer: 30000 bytes on disk
					// plus a 70000-byte answer gives a totalSize of 100000.
					if (bean.totalSize < 0) {
						bean.totalSize = completeSize + hr.getEntity().getContentLength();
					}
					// Append mode keeps the bytes already on disk and adds the new ones after
					// them.
					outputStream = new FileOutputStream(file, true);
					InputStream is = hr.getEntity().getContent();
					
					// Each read of up to 102400 bytes is followed by one progress notification.
					byte[] buffer = new byte[102400];
					int length = -1;
					// DOWNLOADING is saved here but not posted, so observers first hear of it
					// through onProgress after the first buffer is written.
					bean.downloadState = DownLoadManager1.STATE_DOWNLOADING;
					DataBaseUtil.UpdateDownLoadById(bean);
					while ((length = is.read(buffer)) != -1) {
						// A pause keeps the partial file, so the next download() resumes from its
						// length.
						if (bean.downloadState == DownLoadManager1.STATE_PAUSED) {
							bean.downloadState = DownLoadManager1.STATE_PAUSED;
							DataBaseUtil.UpdateDownLoadById(bean);
							notifyDownloadStateChanged(bean);
							return;
						} else if (bean.downloadState == DownLoadManager1.STATE_DELETE) {
							bean.downloadState = DownLoadManager1.STATE_DELETE;
							notifyDownloadStateChanged(bean);
							mTaskMap.remove(task_id);
							return;
						} else { 
							down_bean = bean;
							outputStream.write(buffer, 0, length);
							completeSize += length;
							bean.currentSize = completeSize;
							notifyDownloadStateChanged(bean);
							}
					}
					// Completion needs currentSize to equal totalSize exactly: if totalSize is
					// 100000 and the stream ends at 99000, the download becomes an error and the
					// file is deleted, so the next attempt starts from zero.
					if (bean.totalSize == bean.currentSize) {
						bean.downloadState = DownLoadManager1.STATE_DOWNLOADED;
						DataBaseUtil.UpdateDownLoadById(bean);
						notifyDownloadStateChanged(bean);
					} else {
						bean.downloadState = DownLoadManager1.STATE_ERROR;
						DataBaseUtil.UpdateDownLoadById(bean);
						notifyDownloadStateChanged(bean);
						bean.currentSize = 0;
						file.delete();
					}
					
				} else {
					// A status code other than 200 or 206 marks an error but keeps the partial
					// file.
					Log.e("123456", "不支持断点下载");
					bean.downloadState = DownLoadManager1.STATE_ERROR;
					DataBaseUtil.UpdateDownLoadById(bean);
					notifyDownloadStateChanged(bean);
				}
			} catch (IOException e) {
				// Any IOException, including one from the read loop, deletes the file so the next
				// attempt starts over.
				bean.downloadState = DownLoadManager1.STATE_ERROR;
				DataBaseUtil.UpdateDownLoadById(bean);
				notifyDownloadStateChanged(bean);
				bean.currentSize = 0;
				file.delete();
			} finally {
				// Shutting the client down closes the connection and the answer's stream with it.
				DownLoadManager.close(outputStream);
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
			// Reached only after completion or an error; the pause return skips this line and
			// leaves the task in mTaskMap, while the delete return removes the task itself.
			mTaskMap.remove(task_id);
		}
	}
}

/*获取网络流文件的大小     */
public synchronized long getRemoteFileLength(String url,DownLoadBean bean) {
	long length = -1;
	try {
		DefaultHttpClient client = new DefaultHttpClient();
		client.setParams(getHttpParams());
		HttpPost httppost = new HttpPost(url);
		List <NameValuePair> nvps = new ArrayList <NameValuePair>();  
	    nvps.add(new BasicNameValuePair("uid", bean.uid));
	    nvps.add(new BasicNameValuePair("anthology_id", String.valueOf(bean.chapter_id)));
		httppost.setEntity(new UrlEncodedFormEntity(nvps));
		HttpResponse response = client.execute(httppost);
		int code = response.getStatusLine().getStatusCode();
		if (code >= 200 && code <= 300) {
			length = response.getEntity().getContentLength();
		}
		client.getConnectionManager().shutdown();
	} catch (Exception e) {
		e.printStackTrace();
	}  
	Log.d("filesize====", "远程文件大小"+length);
	return length;
}

/**
 * Builds fresh params for each client with a UTF-8 content charset, Expect-continue and a fixed
 * browser user agent; only the pool wait and connect timeouts are set.
 */
private static HttpParams getHttpParams()
{
	HttpParams params = new BasicHttpParams();
	HttpProtocolParams.setContentCharset(params, "UTF-8");// 设置编码  
    HttpProtocolParams.setUseExpectContinue(params, true);
    HttpProtocolParams.setUserAgent(params, "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2041.4 Safari/537.36");
    // 设置超时时间  
    int REQUEST_TIMEOUT = 4 * 1000;//从连接池获取连接超时4秒  
    ConnManagerParams.setTimeout(params, REQUEST_TIMEOUT);  
    int SO_TIMEOUT = 4 * 1000;  //建立连接超时4秒  
    HttpConnectionParams.setConnectionTimeout(params, SO_TIMEOUT);  
	
	return params;
}

/**
 * Bound to the main looper, so observer callbacks run on the UI thread.
 */
@SuppressLint("HandlerLeak")
private  class ExecuteHandler extends Handler {
private ExecuteHandler() {
	super(Looper.getMainLooper());
}

@Override
public void handleMessage(Message msg) {
	DownLoadBean bean = (DownLoadBean) msg.obj;
	String task_id = String.valueOf(bean.chapter_id);
	// Beans with no observer under their chapter id are dropped, and so is a state with no case,
	// such as STATE_NONE.
	if (mObservers.containsKey(task_id)) {
		DownLoadObserver observer = mObservers.get(task_id);
		switch (bean.downloadState) {
		case DownLoadManager1.STATE_START:
			observer.onStart(bean);
			break;
		case DownLoadManager1.STATE_WAITING:
			observer.onPrepare(bean);
			break;
		case DownLoadManager1.STATE_DOWNLOADING:
			observer.onProgress(bean);
			break;
		case DownLoadManager1.STATE_PAUSED:
			observer.onStop(bean);
			break;
		case DownLoadManager1.STATE_DOWNLOADED:
			observer.onFinish(bean);
			break;
		case DownLoadManager1.STATE_ERROR:
			observer.onError(bean);
			break;
		case DownLoadManager1.STATE_DELETE:
			observer.onDelete(bean);
			break;

		default:
			break;
		}
	}
}
}

}
