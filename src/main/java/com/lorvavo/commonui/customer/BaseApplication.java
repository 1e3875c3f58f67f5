/*
 * Configures process-wide services when the app starts: share-platform keys in the constructor,
 * then the download database, the download folder and the image loader in onCreate. The database
 * helper, the application context and the bound AppService are kept in static fields so other
 * classes can reach them without holding the application. The database is opened once at startup
 * to create its tables and is then closed. After that, getOperationDataBase reopens it lazily, and
 * CloseOperationDataBase drops it so the next call builds a fresh helper.
 */
package com.lorvavo.commonui.customer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.IBinder;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.lorvavo.baselibrary.BApplication;
import com.lorvavo.baselibrary.utils.LogUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.download.database.OnOperationDataBase;
import com.lorvavo.commonui.download.database.OperationDataBase;

import java.io.File;
import java.io.IOException;

public class BaseApplication extends BApplication implements
		OnOperationDataBase {
	/**
	 * Runs before onCreate, so the share library has its platform keys and debug setting before
	 * UMShareAPI.get is first called.
	 */
	public BaseApplication() {
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY",
				"YOUR_SINA_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		Config.DEBUG = false;
		Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
	}

	/**
	 * Shared static helper; it is null after CloseOperationDataBase until getOperationDataBase
	 * rebuilds it.
	 */
	public static OperationDataBase dateBaseHelper;

	/**
	 * Null until onCreate runs, so static helpers that use it must not be called earlier.
	 */
	public static Context context;
	public static final String PATH_BASE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Down_Cartoon/";
	public static final String PATH_COMPLETE = PATH_BASE + "Down/";// 完成的文件
	/**
	 * Used both as the database file name and, in DownLoadBean, as the folder for downloaded
	 * chapters on the SD card.
	 */
	public final static String DATA_BASE_DOWN = "Down_Cartoon";

	public final static int DATA_BASE_VERSION = 1;

	/**
	 * Holds a value only while bound: onServiceConnected sets it, and disconnect or
	 * unBindAppService clears it.
	 */
	public static AppService appService;
	public static String isAndroidOnline = "no";
	@Override
	public void onCreate() {
		super.onCreate();
		UMShareAPI.get(this);
		// Set before initDataBase, because the helper created there is built with this context.
		context = this.getApplicationContext();
		initDataBase();
		initImageLoader();
	}

	/**
	 * Binding is asynchronous, so appService is still null when this returns and is filled later
	 * in onServiceConnected. BIND_AUTO_CREATE starts AppService if it is not already running.
	 */
	public void bindAppService() {
		Intent intent = new Intent(getApplicationContext(), AppService.class);
		bindService(intent, this.serviceConnection,
				Context.BIND_AUTO_CREATE);
	}
	public void unBindAppService() {
		if(this.serviceConnection != null){
			unbindService(this.serviceConnection);
			appService = null;
		}

	}
	ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			LogUtils.log("onServiceDisconnected", "onServiceDisconnected");
			appService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast succeeds only when AppService returns an AppBinder from onBind.
			AppService.AppBinder binder = (AppService.AppBinder) service;
			appService = binder.getService();
		}
	};

	public static OperationDataBase getOperationDataBase() {
		if (dateBaseHelper == null) {
			dateBaseHelper = new OperationDataBase(context,
					DATA_BASE_DOWN, null, DATA_BASE_VERSION);
		}
		return dateBaseHelper;
	}

	/**
	 * 断开数据库
	 */
	public static void CloseOperationDataBase() {
		// Nulling after close makes the next getOperationDataBase call build a new helper instead
		// of reusing a closed one.
		if (dateBaseHelper != null) {
			dateBaseHelper.close();
			dateBaseHelper = null;
		}
	}

	private void initDataBase() {
		dateBaseHelper = new OperationDataBase(context,
				DATA_BASE_DOWN, null, DATA_BASE_VERSION, this);
		// Calls onCreate directly so the tables exist on every launch. The "if not exists" clauses
		// make repeated runs harmless.
		dateBaseHelper.onCreate(dateBaseHelper.getWritableDatabase());
		dateBaseHelper.close();

		// 判断本地是否已经有该目录
		File file_complete = new File(PATH_COMPLETE);
		// mkdirs also creates PATH_BASE if it is missing, and its boolean result is ignored.
		if (!file_complete.exists()) {
			file_complete.mkdirs();

		}
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		// Holds one row per chapter download; down_file_size and down_file_size_ing hold the total
		// and received byte counts.
		String sql_down = "create table if not exists table_down(id integer PRIMARY KEY autoincrement, uid varchar, down_cartoon_id int, down_chapter_id int, down_chapter_title varchar, down_file_url varchar, down_file_cover varchar, down_state int, down_file_size int, down_file_size_ing int);";
		db.execSQL(sql_down);

		String sql_user_cartoon = "create table if not exists table_cartoon_user(id integer PRIMARY KEY autoincrement, user_id int, cartoon_id int, cartoon_name varchar, down_file_cover varchar, chapterlist varchar);";
		db.execSQL(sql_user_cartoon);

	}

	/**
	 * Left empty, so raising DATA_BASE_VERSION changes no existing tables.
	 */
	@Override
	public void updateDataBase(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Must run before any ImageLoader display call, because the singleton rejects requests until
	 * init has been called.
	 */
	protected void initImageLoader() {
		File cacheDir = StorageUtils.getOwnCacheDirectory(this,
				getString(R.string.app_name) + "/cache/imageloader");
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.showImageForEmptyUri(R.mipmap.icon_default).showImageOnFail(R.mipmap.icon_default)
				.showImageOnLoading(R.mipmap.icon_default).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true).build();
		// The disk cache keeps the folder above within the limits named below, 200M and 100 files.
		DiskCache diskCache;
		// LruDiskCache can throw IOException while opening its journal in cacheDir. In that case
		// the same folder is used with no size or count limit.
		try {
			diskCache = new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 200 * 1024 * 1024, 100);
		} catch (IOException e) {
			diskCache = new UnlimitedDiskCache(cacheDir);
		}
		// LIFO loads the most recently requested images first. There are 5 loader threads at
		// priority 3 (NORM_PRIORITY 5 minus 2) and an LRU memory cache of 5 MB.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext())
				.threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(5 * 1024 * 1024))
				.memoryCacheSize(5 * 1024 * 1024)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)// 缓存的文件数量为100个
				.diskCacheSize(200 * 1024 * 1024)// 磁盘缓存的最大容量200M
				.discCache(diskCache)
				.defaultDisplayImageOptions(defaultOptions)
				.imageDownloader(new BaseImageDownloader(this.getApplicationContext(),5000, 30000))// 5-30超时时间
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

}
