/*
 * Process-wide, lazily created download registry. A download goes through fetchDownloadUrl, then
 * DownloadCallback, then startDownload, which runs a DownloadTask on an HttpRequester thread; the
 * task updates the shared sets and maps below as the download prepares, progresses and ends.
 * releaseIfIdle can drop the instance when nothing is running, after which getInstance starts from
 * empty state.
 */
package cn.solvenor.android.download;

import android.app.NotificationManager;
import android.content.Context;
import android.util.SparseArray;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.PointInfo2;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.util.FileUtils;
import cn.solvenor.android.util.NumberUtils;
import cn.solvenor.android.util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;

public class DownloadManager {
	
	private static DownloadManager instance;
	
	/**
	 * Download URLs in flight, from onDownloadPrepare until completion, failure or cancellation.
	 */
	HashSet downloading = new HashSet(2, 0.5f);
	/**
	 * Both maps are keyed by game.path: one holds the finished file path, the other the
	 * notification id shown for it.
	 */
	HashMap completedPaths = new HashMap(2, 0.5f);
	HashMap notificationIds = new HashMap(2, 0.5f);
	NotificationManager notificationManager = (NotificationManager) SolvenorApp
			.getService(Context.NOTIFICATION_SERVICE);
	/**
	 * Maps a notification id to its live progress notification; removing an entry makes the task
	 * cancel on its next progress update.
	 */
	SparseArray notifications = new SparseArray(2);
	
	/**
	 * Group ids whose download URL is still being fetched, so repeated taps send a single request.
	 */
	HashSet pendingIds = new HashSet();
	
	private DownloadManager() {
	}

	public static DownloadManager getInstance() {
		if(instance == null) {
			synchronized (DownloadManager.class) {
				if(instance == null) {
					instance = new DownloadManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 取消游戏下载
	 * @param id
	 */
	public final void cancelNotification(Integer id) {
		// Dropping the entry is what stops the download: DownloadTask finds it missing on its next
		// progress update and cancels.
		if(id != null)
			notifications.remove(id);
	}
	
	public final void removeDownload(String gameName) {
		String path = (String) completedPaths.get(gameName);
		if(path != null) {
			// The file itself is deleted only when the daily-ad setting is on; the records and the
			// notification are cleared either way.
			if(AppSettings.isDailyAdEnabled()) {
				FileUtils.deleteFile(path);
			}
			completedPaths.remove(gameName);
			Integer notificationId = (Integer) notificationIds.get(gameName);
			if(notificationId != null) {
				notificationManager.cancel(notificationId); // 取消下载完成的提示
				notificationIds.remove(gameName);
			}
		}
	}
	
	/**
	 * 指定的游戏是否正在下载
	 * @param game
	 * @return
	 */
	public final boolean isDownloading(MediaItem game) {
		return downloading.contains(game.downloadUrl);
	}

	/**
	 * 是否有已经下载完成的游戏
	 * @return
	 */
	public static boolean hasFinishedDownloads() {
		return instance != null && !instance.completedPaths.isEmpty();
	}
	
	/**
	 * 获取游戏下载地址
	 * @param game
	 */
	public final void fetchDownloadUrl(MediaItem game) {
		if(!pendingIds.contains(game.groupId)) {
			pendingIds.add(game.groupId);
			PointInfo2 param = new PointInfo2();
			param.pointId = game.groupId;
			param.dayCount = 2;
			ApiClient.request(param, new DownloadCallback(this, game));
		}
	}
	
	/**
	 * 尝试清除下载管理器实例所占空间
	 */
	public static void releaseIfIdle() {
		if(instance != null && instance.downloading.isEmpty()) {
			instance = null;
		}
	}
	
	public final void startDownload(MediaItem game) {
		if(game == null || StringUtils.isBlank(game.downloadUrl)) {
			SolvenorApp.showToastResource(R.string.toast_download_invalid_url);
		} else {
			if(downloading.contains(game.downloadUrl)) {
				SolvenorApp.showToastText("【" + game.name + "】正在下载中…");
			} else {
				new HttpRequester((byte) 0).get(
						game.downloadUrl,
						new DownloadTask(this, game, game));
			}
		}
	}
	
	public static void scheduleCacheCleanup() {
		SolvenorApp.submitTask(new CacheCleaner());
	}
	
	/**
	 * Every download of a group gets the same id; groupId 5 gives 20131420.
	 */
	static int notificationId(MediaItem game) {
		return 20131415 + NumberUtils.orZeroLong(game.groupId).intValue();
	}

}
