/*
 * A started service that initializes app data and Baidu push when created, keeps a low-priority
 * ForegroundWatcher thread alive, and handles one command per start intent through the
 * serviceAction extra. Action 1 reports a game's play status to the server and submits an
 * UpdateLastPlayedTask. Action 2 parses a game and asks DownloadManager for its download URL.
 * getLastGame returns lastGame only within 60 seconds of lastGameTime.
 */
package cn.solvenor.android;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserStatus;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.download.DownloadManager;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.games.SessionManager;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;

public class SolvenorService extends Service {

	static String lastGame;

	static long lastGameTime;

	boolean running = true;

	private ForegroundWatcher workerThread = null;

	public static String getLastGame() {
		// Example: with lastGameTime t, a call at t + 59999 ms returns lastGame and a call at t +
		// 60000 returns null; the initial lastGameTime of 0 gives null.
		if (System.currentTimeMillis() - lastGameTime < 60000L) {
			return lastGame;
		}
		return null;
	}

	static String pendingGame;

	public static void setPendingGame(String pendingGame) {
		SolvenorService.pendingGame = pendingGame;
	}

	static {
		lastGame = null;
		lastGameTime = 0L;
		pendingGame = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SolvenorApp.getInstance().initData();

		// Device info is reported when the service is created if the device is not yet registered.
		if (!SessionManager.isDeviceRegistered()) {
			SessionManager.reportDeviceInfo();
		}

		// Push setup failures are caught so they do not abort onCreate.
		try {
			PushSettings.enableDebugMode(getApplicationContext(), false);
			PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
		} catch (Exception ex) {
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if (running) {
			// 启动工作线程
			if (workerThread == null || !workerThread.isAlive()) {
				try {
					if (workerThread != null) {
						workerThread.interrupt();
					}
				} catch (Exception ex) {
				}
				workerThread = new ForegroundWatcher(this);
				workerThread.setPriority(Thread.MIN_PRIORITY);
				workerThread.start();
			}
		}

		if (intent == null || intent.getExtras() == null) {
			// 无数据的启动，不再多事
			return;
		}

		Bundle extras = intent.getExtras();
		int serviceAction = extras.getInt("serviceAction");
		// A missing serviceAction also reads as 0 from Bundle.getInt, so an intent without it is
		// ignored.
		if (serviceAction == 0) {
			return;
		}

		if (serviceAction == 1) {
			String packageName = extras.getString("packageName");
			int playStatus = extras.getInt("gamePlayStatus");
			long deadline = extras.getLong("duration");
			// 如果指定了包名和游戏状态，向服务器发状态报告
			if (packageName != null && playStatus != 0) {
				// The server report needs a complete session, and the duration is added only when
				// positive. The UpdateLastPlayedTask below is submitted whether or not a session
				// exists.
				if (SessionManager.hasCompleteSession()) {
					Long userId = SessionManager.getInstance().session.userUid;
					// 报告游戏状态
					UserStatus userStatus = new UserStatus();
					userStatus.groupUserId = AppInfo.getUidByPackage(packageName);
					userStatus.platform = packageName;
					userStatus.grade = playStatus;
					userStatus.userId = userId;
					// 保存游戏时长，如果有的话
					if (deadline > 0L) {
						userStatus.deadline = deadline;
					}
					ApiClient.reportStatus(userStatus, new ServiceListenerAdapter(this));
				}
				// 提交后台任务
				SolvenorApp.submitTask(new UpdateLastPlayedTask(this, packageName));
			}
		} else if (serviceAction == 2) {
			// Read from the intent directly; SolvenorReceiver's retry path sends its own intent
			// here with action 2.
			String stringExtra = intent.getStringExtra("game");
			if (stringExtra != null) {
				MediaItem mediaItem = new MediaItem();
				mediaItem.fromJsonString(stringExtra);
				// 交给下载管理器处理
				DownloadManager.getInstance().fetchDownloadUrl(mediaItem);
			}
		}
	}

}
