/*
 * Queues chapter downloads keyed by chapter id, keeps the one chapter handed to the executor in
 * down_bean, and sends every state change to observers on the main thread. Public methods set a
 * bean's state, save it through DataBaseUtil and put a DownLoadTask into mTaskMap and keyList;
 * download either queues the bean as WAITING while another chapter runs or hands its task to
 * DownLoadExecutor. The task runs on a worker thread, resumes the chapter file with an HTTP Range
 * request and posts each state through notifyDownloadStateChanged to ExecuteHandler. After a
 * pause, finish or error, the handler calls startNext when no cartoon observer is registered,
 * which launches the earliest waiting task. Pause and delete work by changing the bean the task
 * shares, which the worker checks before each write.
 */
package com.lorvavo.commonui.download.executors;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lorvavo.commonui.download.bean.DownLoadBean;
import com.lorvavo.commonui.download.uitl.DataBaseUtil;
import com.lorvavo.commonui.download.uitl.ZipUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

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
 * 
 *  下载管理器
 * */
public class DownLoadManager
{
	/**
	 * Created on the first getInstance call; the check and the assignment are not locked.
	 */
	private static DownLoadManager instance;
	/**
	 * Chapter observers keyed by String.valueOf(chapter_id); the handler drops any event whose
	 * chapter has no entry here.
	 */
	private Map<String, DownLoadObserver> mObservers = new ConcurrentHashMap<String, DownLoadObserver>();
	/**
	 * Observers keyed by String.valueOf(cartoon_id); when one exists it takes the progress, stop
	 * and prepare events in place of the chapter observer, and the handler then skips startNext.
	 */
	private Map<String, DownLoadObserver> mObservers_cartoon = new ConcurrentHashMap<String, DownLoadObserver>();
	/**
	 * Tasks keyed by String.valueOf(chapter_id); a key already present makes addDownloadTask skip
	 * that bean.
	 */
	private Map<String, DownLoadTask> mTaskMap = new ConcurrentHashMap<String, DownLoadTask>();
	/**
	 * Keeps the order in which keys were queued, which the map does not keep. startNext walks this
	 * list to pick the earliest WAITING task. The download threads change it while the main thread
	 * walks it, so each walk goes over a copy.
	 */
	private List<String> keyList = new CopyOnWriteArrayList<>();
	/**
	 * Built on the main looper, so every observer callback runs on the UI thread whatever thread
	 * posted the state.
	 */
	private ExecuteHandler handler = new ExecuteHandler();

	/**
	 * Chapter last handed to the executor; null lets download start a bean at once instead of
	 * queueing it.
	 */
	public DownLoadBean down_bean;

	public static DownLoadManager getInstance()
	{
		if (instance == null)
		{
			instance = new DownLoadManager();
		}
		return instance;
	}

	/**
	 * Fills the queue without starting anything. For example, with beans 7 (new) and 8 (already in
	 * mTaskMap), only 7 is marked WAITING, saved and appended to keyList.
	 */
	public synchronized void addDownloadTask(List<DownLoadBean> beans)
	{
		for (DownLoadBean bean : beans)
		{
			String key = String.valueOf(bean.chapter_id);
			if (!mTaskMap.containsKey(key) && bean.downloadState != STATE_DOWNLOADED)
			{
				bean.downloadState = STATE_WAITING;
				DataBaseUtil.UpdateDownLoadById(bean);
				DownLoadTask task = new DownLoadTask(bean);
				mTaskMap.put(key, task);
				keyList.add(key);
			}
		}
	}

	// 开启所有任务
	public void startAllTask(List<DownLoadBean> beans)
	{
		if (beans != null)
		{
			// The first bean that is neither finished nor running is remembered as the one to
			// start.
			DownLoadBean watingitem = null;
			boolean isHasDownloading = false;
			for (DownLoadBean bean : beans)
			{
				// A running bean keeps its state, and its presence stops a second download from
				// starting below.
				if (bean.downloadState == STATE_DOWNLOADING)
				{
					isHasDownloading = true;
					continue;
				}

				if (bean.downloadState != STATE_DOWNLOADED)
				{
					bean.downloadState = STATE_WAITING;
					DataBaseUtil.UpdateDownLoadById(bean);

					if (watingitem == null)
					{
						watingitem = bean;
					}
				}
			}
			if (watingitem == null)
			{
				return;// 没有待开始的任务
			}
			// 开启任务下载
			if (!isHasDownloading)
			{
				download(watingitem);
			}
		}

	}

	// 暂停所有任务
	public void pauseAllTask(List<DownLoadBean> beans)
	{
		if (beans != null)
		{
			for (DownLoadBean bean : beans)
			{
				if (bean.downloadState != STATE_DOWNLOADED)
				{
					// Only the running chapter has a live task to cancel; the others just get
					// PAUSED saved.
					if (down_bean != null && down_bean.chapter_id == bean.chapter_id)
					{
						pauseDownload(bean);
					}
					bean.downloadState = STATE_PAUSED;
					DataBaseUtil.UpdateDownLoadById(bean);
				}
			}
		}

	}

	// 删除任务
	public void deleteTaskList(List<DownLoadBean> beans)
	{
		if (beans != null)
		{
			for (DownLoadBean bean : beans)
			{
				String key = String.valueOf(bean.chapter_id);
				if (mTaskMap.containsKey(key))
				{
					DownLoadTask task = mTaskMap.get(key);
					// Pausing a running task first sets its bean to PAUSED, so the worker returns
					// before its next write instead of going on after the key is removed.
					if (task.bean.downloadState == (STATE_DOWNLOADING))
					{
						pauseDownload(task.bean);
					}
					task = mTaskMap.get(key);
					DownLoadExecutor.cancel(task);
					mTaskMap.remove(key);
					keyList.remove(key);
				}
			}
		}
	}

	// 通漫画位置开始任务
	public void startTaskByCartoonid(int cartoon_id)
	{
		// mTaskMap is walked in hash order, not queue order, so the chapter started is the first
		// match found there. Pausing down_bean first clears it, so download starts the chapter
		// rather than queueing it.
		for (String chapter_id : mTaskMap.keySet())
		{
			DownLoadTask task = mTaskMap.get(chapter_id);
			if (task != null && task.bean.cartoon_id == cartoon_id)
			{
				if (down_bean != null)
				{
					pauseDownload(down_bean);
				}
				download(task.bean); // 开始下载;
				break;
			}
		}
	}

	// 通漫画位置暂停任务
	public void pauseTaskByCartoonid(int cartoon_id)
	{
		// Unlike the start method, this does not stop at the first match: every task of the
		// cartoon is paused.
		for (String chapter_id : mTaskMap.keySet())
		{
			DownLoadTask task = mTaskMap.get(chapter_id);
			if (task != null && task.bean.cartoon_id == cartoon_id)
			{
				pauseDownload(task.bean);
			}
		}

	}

	// 通过 cartoon_id 获得当前state
	public boolean getStateByCartoonid(int cartoon_id)
	{
		// The result depends only on down_bean; the loop makes it true only when mTaskMap holds at
		// least one task.
		boolean state = false;
		for (String chapter_id : mTaskMap.keySet())
		{
			if (down_bean != null && down_bean.cartoon_id == cartoon_id)
			{
				state = true;
				break;
			}
		}
		return state;

	}

	public void registerObserver(String id, DownLoadObserver observer)
	{
		// A second registration with the same id replaces the first.
		mObservers.put(id, observer);
	}

	public void registerCartoonObserver(String id, DownLoadObserver observer)
	{
		mObservers_cartoon.put(id, observer);
	}

	public void RemoveObserver()
	{
		// Only chapter observers are cleared; cartoon observers stay registered.
		mObservers.clear();
	}

	// 删除下载任务及其文件
	public void DeleteDownTask(final DownLoadBean bean)
	{
		// Acts only on chapters that have a task. Both the task's bean and the caller's bean get
		// DELETE, so a running worker sees it at its next chunk, announces it and drops its key.
		String key = String.valueOf(bean.chapter_id);
		if (mTaskMap.containsKey(key))
		{
			DownLoadTask task = mTaskMap.get(key);
			task.bean.downloadState = STATE_DELETE;
			bean.downloadState = STATE_DELETE;
			notifyDownloadStateChanged(bean);
			DataBaseUtil.DeleteDownLoadById(bean);
			File file = new File(bean.getPath());
			if (file.exists())
			{
				file.delete();
			}
			// The running chapter is gone: the next waiting one starts.
			if (down_bean != null && down_bean.chapter_id == bean.chapter_id)
			{
				down_bean = null;
				startNext();
			}
		}
	}

	// 销毁清空
	public void Destory()
	{
		// The running chapter is saved as PAUSED, so a later start resumes from the length of its
		// file.
		DownLoadExecutor.stop();
		mObservers.clear();
		mTaskMap.clear();
		keyList.clear();
		if (down_bean != null)
		{
			down_bean.downloadState = STATE_PAUSED;
			DataBaseUtil.UpdateDownLoadById(down_bean);
		}
	}

	/**
	 * 开启下一个任务
	 */
	private synchronized void startNextByCartoonid(int cartoon_id)
	{
		// Same walk as startNext, limited to one cartoon's tasks.
		for (String key : keyList)
		{
			DownLoadTask task = mTaskMap.get(key);

			if (task != null && task.bean.cartoon_id == cartoon_id && task.bean.downloadState == STATE_WAITING)
			{
				Log.d("startNext====", task + ":   " + String.valueOf(task.bean) + "---");
				download(task.bean);
				break;
			}

		}
	}

	/**
	 * 开启下一个任务
	 */
	private synchronized void startNext()
	{

		// keyList holds queue order, so the earliest WAITING task starts; a key whose task was
		// removed is skipped by the null check.
		for (String key : keyList)
		{
			DownLoadTask task = mTaskMap.get(key);
			if (task != null && task.bean.downloadState == STATE_WAITING)
			{
				Log.d("startNext====", task + ":   " + String.valueOf(task.bean) + "---");
				download(task.bean);
				break;
			}
		}
	}

	/**
	 * 通知下载状态改变
	 *
	 * @param bean
	 */
	private void notifyDownloadStateChanged(DownLoadBean bean)
	{
		// The bean is sent by reference; the state it had when posted goes with it, so each state
		// is told once even when the bean has moved on by the time the message is handled.
		Message message = handler.obtainMessage();
		message.obj = bean;
		message.what = bean.downloadState;
		handler.sendMessage(message);
	}

	/**
	 * 在主线程把下载状态分发给观察者
	 */
	@SuppressLint("HandlerLeak")
	private class ExecuteHandler extends Handler
	{
		private ExecuteHandler()
		{
			// The main looper is passed in, so the handler does not depend on the thread that
			// creates the manager.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg)
		{
			DownLoadBean bean = (DownLoadBean) msg.obj;
			String key = String.valueOf(bean.chapter_id);
			int cartoon_id = bean.cartoon_id;

			// The cartoon observer is used only for chapters that also have a chapter observer.
			if (mObservers.containsKey(key))
			{
				DownLoadObserver observer = mObservers.get(key);
				DownLoadObserver observer_cartoon = mObservers_cartoon.get(String.valueOf(cartoon_id));
				switch (msg.what)
				{
				// STATE_NONE is never posted as a callback.
				case STATE_NONE:
					break;
				case STATE_START:
					observer.onStart(bean);
					break;
				case STATE_DOWNLOADING:
					if (observer_cartoon != null)
					{
						observer_cartoon.onProgress(bean);
					} else
					{
						observer.onProgress(bean);
					}
					break;
				// A pause frees the slot; startNext runs only on the chapter-observer path.
				case STATE_PAUSED:
					if (observer_cartoon != null)
					{
						observer_cartoon.onStop(bean);
					} else
					{
						observer.onStop(bean);
						startNext();
					}
					break;
				// The archive is unpacked on its own thread so the main thread is not blocked; it
				// is deleted only if upZipFile returns, and any failure is only printed, leaving
				// the archive in place.
				case STATE_DOWNLOADED:
					observer.onFinish(bean);
					if (observer_cartoon == null)
					{
						startNext();
					}
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								ZipUtils mZipUtil = new ZipUtils();
								File file = new File(bean.getPath());
								mZipUtil.upZipFile(file, bean.getUzipPath());
								file.delete();
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}).start();

					break;
				case STATE_ERROR:
					// onError always goes to the chapter observer, even when a cartoon observer
					// exists.
					observer.onError(bean);
					if (observer_cartoon == null)
					{
						startNext();
					}
					break;
				case STATE_DELETE:
					// With a cartoon observer registered, a delete produces no callback.
					if (observer_cartoon == null)
					{
						observer.onDelete(bean);
					}
					break;
				case STATE_WAITING:
					if (observer_cartoon != null)
					{
						observer_cartoon.onPrepare(bean);
					} else
					{
						observer.onPrepare(bean);
					}
					break;
				}
			}
		}
	}

	/**
	 * 
	 *  下载任务
	 * */
	public class DownLoadTask implements Runnable
	{
		/**
		 * The same bean object the caller and the maps hold, so state set from the main thread
		 * reaches the worker loop.
		 */
		private DownLoadBean bean;

		public DownLoadTask(DownLoadBean bean)
		{
			this.bean = bean;
		}

		@Override
		public void run()
		{
			// Three paths, chosen by the state the bean has when the executor runs the task.
			String key = String.valueOf(bean.chapter_id);
			// 暂停处理
			if (bean.downloadState == STATE_PAUSED)
			{
				// Paused before it ran: the state is saved and no request is made.
				bean.downloadState = STATE_PAUSED;
				DataBaseUtil.UpdateDownLoadById(bean);
			} else if (bean.downloadState == STATE_DELETE)
			{
				// Deleted before it ran: announced and dropped from the queue.
				bean.downloadState = STATE_DELETE;
				notifyDownloadStateChanged(bean);
				mTaskMap.remove(key);
				keyList.remove(key);

			} else
			{
				// Any other state starts the transfer; START is posted first.
				bean.downloadState = STATE_START;
				DataBaseUtil.UpdateDownLoadById(bean);
				notifyDownloadStateChanged(bean);

				// The length of an existing file becomes the resume point; for example, 40960
				// bytes on disk sends "Range: bytes=40960-".
				long completeSize = 0;
				File file = new File(bean.getPath());
				if (!file.exists())
				{
					// No file yet means a fresh start from byte zero.
					bean.currentSize = 0;
					try
					{
						file.createNewFile();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				} else
				{
					completeSize = file.length();
				}
				HttpURLConnection connection = null;
				OutputStream outputStream = null;
				try
				{
					String link = "https://api.comic-service.example/download";
					HashMap<String, String> hashMap = new HashMap<>();
					hashMap.put("uid", bean.uid);
					hashMap.put("anthology_id", String.valueOf(bean.chapter_id));
					// The uid and chapter id are URL-encoded by getUrl, then passed through
					// NetworkBaseModel.getRequestUrl.
					URL url = new URL(NetworkBaseModel.getRequestUrl(getUrl(link, hashMap)));
					// 创建链接对象
					connection = (HttpURLConnection) url.openConnection();
					// 设置连接超时时间
					connection.setConnectTimeout(3 * 10 * 1000);
					// 设置请求的方式
					connection.setRequestMethod("GET");
					// 重点，设置客户端请求文件部分内容, 设置文件起始位置（断点）
					connection.setRequestProperty("Range", "bytes=" + completeSize + "-");
					// 3 * 10 * 1000 gives a 30000 ms connect timeout.
					connection.connect();
					// 获得服务器响应状态
					int code = connection.getResponseCode();
					// Bytes remaining from the Range start, or -1 when the server gives no length;
					// on a fresh start this is the whole file.
					long unfinishSize = connection.getContentLength();
					// Fresh start: the reported length becomes totalSize, e.g. 500000 gives
					// totalSize 500000 and currentSize 0.
					if (completeSize == 0)
					{
						Log.d("filesize====", "远程文件大小" + unfinishSize);
						bean.currentSize = 0;// 文件未下载
						bean.totalSize = unfinishSize;// 更新 总大小
						bean.downloadState = STATE_WAITING;
						DataBaseUtil.UpdateDownLoadById(bean);// 更新数据库
					} else
					{
						// Resumed with nothing left, the file is whole: its length becomes both
						// sizes and the handler's DOWNLOADED path unpacks it. The finally block
						// still runs on this return.
						if (unfinishSize == 0)
						{
							bean.totalSize = completeSize;
							bean.currentSize = completeSize;
							bean.downloadState = STATE_DOWNLOADED;
							DataBaseUtil.UpdateDownLoadById(bean);
							mTaskMap.remove(key);
							keyList.remove(key);
							down_bean = null;
							notifyDownloadStateChanged(bean);
							return;
						}
					}
					Log.d("extrasize====", "文件起始位置" + completeSize);
					Log.d("extrasize====", "剩余文件大小" + unfinishSize);

					// Only a resumed download keeps its stored totalSize; a fresh one has just
					// overwritten it.
					bean.downloadState = STATE_DOWNLOADING;
					DataBaseUtil.UpdateDownLoadById(bean);

					// Only a 206 answer is written; any other code, including 200, ends in
					// STATE_ERROR without touching the file.
					if (code == 206)
					{
						// 以追加方式接在已下载文件末尾
						outputStream = new FileOutputStream(file, true);
						// A 5120-byte buffer; each full read adds that much and posts one progress
						// message.
						InputStream is = connection.getInputStream();
						byte buffer[] = new byte[1024 * 5];
						// 读到-1是读取完了
						int length = 0;
						// The state is checked before each write, so a pause or delete from
						// another thread takes effect at a chunk boundary and the file keeps only
						// whole written chunks to resume from.
						while ((length = is.read(buffer)) != -1)
						{
							// 如果暂停就直接更新状态
							if (bean.downloadState == STATE_PAUSED)
							{
								// Returning here skips the removal at the end of run, so the key
								// stays in mTaskMap and keyList.
								bean.downloadState = STATE_PAUSED;
								DataBaseUtil.UpdateDownLoadById(bean);
								notifyDownloadStateChanged(bean);
								return;
							} else if (bean.downloadState == STATE_DELETE)
							{
								bean.downloadState = STATE_DELETE;
								notifyDownloadStateChanged(bean);
								mTaskMap.remove(key);
								keyList.remove(key);
								return;
							}
							outputStream.write(buffer, 0, length);
							// For example, resuming at 40960 and reading three full buffers gives
							// 56320.
							completeSize = completeSize + length;
							bean.currentSize = completeSize;
							notifyDownloadStateChanged(bean);
							Log.d("download=====", bean.chapter_id + ":   " + completeSize);

						}
						// 判断是否完成
						if (bean.totalSize == bean.currentSize)
						{
							bean.downloadState = STATE_DOWNLOADED;
							DataBaseUtil.UpdateDownLoadById(bean);
							mTaskMap.remove(key);
							keyList.remove(key);
							down_bean = null;
							notifyDownloadStateChanged(bean);
						} else
						{
							// A short or overlong file counts as an error and is deleted, so the
							// next attempt starts again from byte zero.
							bean.downloadState = STATE_ERROR;
							DataBaseUtil.UpdateDownLoadById(bean);
							down_bean = null;
							notifyDownloadStateChanged(bean);
							bean.currentSize = 0;
							file.delete();
						}

					} else
					{
						Log.e("123456", "不支持断点下载");
						bean.downloadState = STATE_ERROR;
						DataBaseUtil.UpdateDownLoadById(bean);
						down_bean = null;
						notifyDownloadStateChanged(bean);
					}
				} catch (IOException e)
				{
					// Any I/O failure, including the connect, is handled like a size mismatch:
					// error posted and file deleted.
					bean.downloadState = STATE_ERROR;
					DataBaseUtil.UpdateDownLoadById(bean);
					down_bean = null;
					notifyDownloadStateChanged(bean);
					bean.currentSize = 0;
					file.delete();
				} finally
				{
					// Disconnecting closes the answer's stream too.
					close(outputStream);
					if (connection != null)
					{
						connection.disconnect();
					}
				}
				// Reached after finish, error or a non-206 answer; the early returns above either
				// removed the key already or keep it.
				mTaskMap.remove(key);
				keyList.remove(key);
			}
		}

	}

	/**
	 * When another chapter is running, the bean is only queued. Otherwise NONE, PAUSED, DELETE and
	 * ERROR get a new task that runs at once, WAITING reuses its queued task, and START,
	 * DOWNLOADING and DOWNLOADED do nothing.
	 */
	public void download(DownLoadBean bean)
	{
		Log.d("download====", bean.chapter_title + "  state=" + bean.downloadState);
		String key = String.valueOf(bean.chapter_id);
		// A DOWNLOADED bean is never queued again.
		if (down_bean != null && down_bean.chapter_id != bean.chapter_id && bean.downloadState != STATE_DOWNLOADED)
		{
			bean.downloadState = STATE_WAITING;
			DataBaseUtil.UpdateDownLoadById(bean);
			notifyDownloadStateChanged(bean);
			DownLoadTask task = new DownLoadTask(bean);
			mTaskMap.put(key, task);
			keyList.add(key);
		} else
		{
			Log.d("download====", bean.chapter_title + "  state=" + bean.downloadState);
			// 之前没下载过 或者 暂停了 或者 下载出错的
			if (bean.downloadState == STATE_NONE || bean.downloadState == STATE_PAUSED
					|| bean.downloadState == STATE_DELETE || bean.downloadState == STATE_ERROR)
			{
				// A new task replaces any earlier one under the same key, and the key is appended
				// to keyList again.
				bean.downloadState = STATE_START;
				DataBaseUtil.UpdateDownLoadById(bean);
				notifyDownloadStateChanged(bean);
				DownLoadTask task = new DownLoadTask(bean);
				mTaskMap.put(key, task);
				keyList.add(key);
				DownLoadExecutor.execute(task);
				down_bean = bean;
				Log.d("download====", bean.chapter_title + "  state=" + bean.downloadState);
			} else
			{
				// 排队中的任务开始下载
				if (bean.downloadState == STATE_WAITING)
				{
					bean.downloadState = STATE_START;
					DataBaseUtil.UpdateDownLoadById(bean);
					notifyDownloadStateChanged(bean);
					DownLoadTask task = null;
					// Reuses the task queued by addDownloadTask or an earlier download call when
					// there is one.
					if (mTaskMap.containsKey(key))
					{
						task = mTaskMap.get(key);
					} else
					{
						task = new DownLoadTask(bean);
						mTaskMap.put(key, task);
						keyList.add(key);
					}
					DownLoadExecutor.execute(task);
					down_bean = bean;
					Log.d("download====", bean.chapter_title + "  state=" + bean.downloadState);
				}
			}
		}
	}

	// 停止该下载
	public void pauseDownload(DownLoadBean loadBean)
	{
		String key = String.valueOf(loadBean.chapter_id);
		// The state is judged from the stored row; a chapter with no row gets the caller's bean
		// inserted and judged instead.
		DownLoadBean bean = DataBaseUtil.getDownLoadById(loadBean.cartoon_id, loadBean.chapter_id);

		if (bean == null)
		{
			bean = loadBean;
			DataBaseUtil.insertDown(bean);
		}

		if (bean.downloadState == STATE_START || bean.downloadState == STATE_DOWNLOADING
				|| bean.downloadState == STATE_WAITING)
		{
			if (mTaskMap.containsKey(key))
			{
				DownLoadTask task = mTaskMap.get(key);
				// The worker sees PAUSED before its next write; cancel only stops a task that has
				// not begun.
				task.bean.downloadState = STATE_PAUSED;
				DataBaseUtil.UpdateDownLoadById(task.bean);
				boolean cancelSucess = DownLoadExecutor.cancel(task);
				DownLoadObserver observer = null;
				// onStop is called here only when the task was cancelled before running, since a
				// running task posts PAUSED itself.
				if (cancelSucess && mObservers.containsKey(key))
				{
					observer = mObservers.get(key);
					observer.onStop(task.bean);
				}
			} else
			{
				// With no task to stop, the stored row is saved back as paused, and the caller's
				// bean told so.
				bean.downloadState = STATE_PAUSED;
				loadBean.downloadState = STATE_PAUSED;
				DataBaseUtil.UpdateDownLoadById(bean);
			}
			notifyDownloadStateChanged(loadBean);
		}
		// Clearing down_bean lets the next download call start at once instead of queueing.
		if (down_bean != null && down_bean.chapter_id == loadBean.chapter_id)
		{
			down_bean = null;
		}
	}

	/**
	 * Closes the file of a download that ended, however it ended. DownLoadManager1 closes its own
	 * with it too.
	 */
	static void close(Closeable stream)
	{
		// A null stream is skipped, and a failing close is printed, not thrown.
		if (stream != null)
		{
			try
			{
				stream.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 拼接带参数的 GET 请求地址
	 */
	private String getUrl(String path, Map<String, String> params)
	{
		// Builds path?k=v&k=v with values encoded as UTF-8, e.g. {uid: "a b"} gives "?uid=a+b";
		// the order follows the HashMap, and with no params the result ends with a bare "?".
		StringBuilder sb = new StringBuilder();
		sb.append(path).append("?");
		if (params == null || params.size() == 0)
		{
			return sb.toString();
		}
		for (Map.Entry<String, String> entry : params.entrySet())
		{
			try
			{
				sb.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8"));
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			sb.append("&");
		}
		// Drops the "&" added after the last pair.
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	// 获取远程文件大小(单位：字节byte)
	public synchronized long getRemoteFileLength(String path, DownLoadBean bean)
	{
		// Posts uid and chapter id as a form and returns the entity length for codes 200 to 300;
		// any other code, or any exception, returns -1.
		long serverSize = -1;
		try
		{
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.setParams(getHttpParams());
			HttpPost httpPost = new HttpPost(path);
			List<NameValuePair> list = new ArrayList<>();
			list.add(new BasicNameValuePair("uid", bean.uid));
			list.add(new BasicNameValuePair("anthology_id", String.valueOf(bean.chapter_id)));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);

			int strateCode = response.getStatusLine().getStatusCode();
			if (strateCode <= 300 && strateCode >= 200)
			{
				serverSize = response.getEntity().getContentLength();
			}

			httpClient.getConnectionManager().shutdown();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return serverSize;
	}

	/**
	 * 生成http 通信 协议
	 * */
	private static HttpParams getHttpParams()
	{
		// Sets the charset, Expect: continue, a fixed user agent, and 4000 ms timeouts for waiting
		// on a pooled connection and for connecting.
		HttpParams httpParameters = new BasicHttpParams();
		HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(httpParameters, true);
		HttpProtocolParams.setUserAgent(httpParameters,
				"Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2041.4 Safari/537.36");
		ConnManagerParams.setTimeout(httpParameters, 4 * 1000);
		HttpConnectionParams.setConnectionTimeout(httpParameters, 4 * 1000);
		return httpParameters;
	}

	/**开始下载**/
	public static final int STATE_START = 0;

	/**排队中**/
	public static final int STATE_WAITING = 1;

	/**下载中**/
	public static final int STATE_DOWNLOADING = 2;

	/**已暂停**/
	public static final int STATE_PAUSED = 3;

	/**下载完成**/
	public static final int STATE_DOWNLOADED = 4;

	/**下载错误**/
	public static final int STATE_ERROR = 5;

	/**下载删除**/
	public static final int STATE_DELETE = 6;

	/**下载初始状态**/
	public static final int STATE_NONE = -1;

}
