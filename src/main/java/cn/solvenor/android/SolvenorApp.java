/*
 * An Application subclass that keeps a static reference to itself, so static helpers anywhere can
 * show toasts, send broadcasts, reach system services and run background tasks. onCreate creates
 * the main-thread Handler, starts SolvenorService and installs a CrashHandler. initData, which
 * SolvenorService.onCreate calls, loads settings and starts a StartupTask thread. The static
 * helpers depend on the constructor having run, since instance is set only there.
 */
package cn.solvenor.android;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.Toast;

import cn.solvenor.android.activity.SolvenorActivity;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.weibo.BackgroundTask;

import com.loopj.android.http.AsyncHttpRequest;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class SolvenorApp extends Application {

	private static SolvenorApp instance;

	public SolvenorApp() {
		instance = this;
		// 关闭loopj的日志
		AsyncHttpRequest.DEBUG = false;
	}

	public static void showToastResource(int res) {
		showToast(res, null, Toast.LENGTH_SHORT);
	}

	// 显示快速消息提示
	public static void showToast(int res, String occurMessage, int duration) {
		// A positive resource id takes priority; otherwise non-null text is shown, and with
		// neither nothing happens.
		if (res > 0) {
			Toast.makeText(instance, res, duration).show();
		} else if (occurMessage != null) {
			Toast.makeText(instance, occurMessage, duration).show();
		}
	}

	public static void broadcast(Intent intent) {
		instance.sendBroadcast(intent);
	}

	private static ThreadPoolExecutor executor;

	public static void submitTask(BackgroundTask runnable) {
		if (executor == null) {
			// Created lazily on the first submit. A cached pool adds threads as needed and reuses
			// idle ones.
			executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		}
		executor.submit(runnable);
	}

	public static void broadcastAction(String action) {
		instance.sendBroadcast(new Intent(action));
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Created here on the main thread so that posted ToastTasks run there; postEvent does
		// nothing until this line has run.
		mainHandler = new Handler();

		// 启动Service
		try {
			Intent intent = new Intent();
			// The explicit package keeps the start intent within this app. Any exception from
			// startService is swallowed, so a failed start does not stop onCreate.
			intent.setAction("cn.solvenor.android.action.SolvenorService");
			intent.setPackage(getPackageName());
			startService(intent);
		} catch (Exception ex) {
		}
		// Installed after the service start; it replaces the default uncaught exception handler
		// for every thread.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}

	public static SolvenorApp getInstance() {
		return instance;
	}

	public static Object getService(String name) {
		return instance.getSystemService(name);
	}

	private static Handler mainHandler;

	public static void postEvent(int message) {
		if (mainHandler != null) {
			mainHandler.post(new ToastTask(message));
		}
	}

	public static void postEvent(String message) {
		if (mainHandler != null) {
			mainHandler.post(new ToastTask(message));
		}
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static void showToastText(final String message) {
		showToast(0, message, Toast.LENGTH_SHORT);
	}

	private static PackageQuery packageQuery;

	public static PackageQuery getPackageQuery() {
		if (packageQuery == null) {
			packageQuery = new PackageQuery(instance.getPackageManager());
		}
		return packageQuery;
	}

	private SolvenorActivity activity;

	public final SolvenorActivity getActivity() {
		return activity;
	}

	public final void setActivity(SolvenorActivity activity) {
		this.activity = activity;
	}

	private MediaPlayer mediaPlayer;

	public final synchronized MediaPlayer getMediaPlayer() {
		if (mediaPlayer == null) {
			// MediaPlayer.create returns null on failure, in which case the next call tries again.
			// synchronized stops two callers from creating two players.
			mediaPlayer = MediaPlayer.create(this, R.raw.click);
		}
		return mediaPlayer;
	}

	public final void initData() {
		AppSettings.loadConfig();

		Thread startupThread = new Thread(new StartupTask(this));
		// 启动后台线程
		startupThread.start();
	}

	public final void initImageLoader() {
		if (!ImageLoader.getInstance().isInited()) {
			// Configured only once: a 10 MB memory cache, a 20971520-byte (20 MB) disc cache,
			// MD5-named cache files, LIFO order so the newest requests load first, and threads two
			// steps below normal priority.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
					.memoryCacheSize(10 * 1024 * 1024).discCacheSize(20971520)
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.discCacheFileNameGenerator(new Md5FileNameGenerator()).build();
			ImageLoader.getInstance().init(config);
		}
	}

	public final void resetActivity() {
		// Drops the activity reference, then clears caches on the background pool.
		activity = null;
		submitTask(new CacheClearTask(this));
	}
}
