/*
 * Ties one game's download to a status-bar notification and to DownloadManager's shared state.
 * Prepare marks the URL as downloading and posts a progress notification kept in
 * manager.notifications. Progress updates that notification and cancels the download once the
 * entry has been removed. Completion turns it into an install prompt and records the file, failure
 * shows a retry prompt, and cancellation clears the bookkeeping. All hooks arrive through
 * DownloadResponseHandler.handleMessage.
 */
package cn.solvenor.android.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.activity.SolvenorActivity;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.PointInfo2;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.util.NumberUtils;

import org.apache.http.protocol.HTTP;

final class DownloadTask extends DownloadResponseHandler {
	
	final DownloadManager manager;
	private Integer notificationId;
	private final MediaItem game;
	DownloadTask(DownloadManager manager, MediaItem params, MediaItem game) {
		super(params);
		this.manager = manager;
		this.game = game;
		this.notificationId = DownloadManager.notificationId(game);
		// Starts at 0 so the initial 0% progress message does not redraw the notification.
		lastProgress = 0;
	}

	private int lastProgress;
	@Override
	public final void onDownloadPrepare() {
		manager.downloading.add(game.downloadUrl);
		Notification downloadNotification = new Notification();
		downloadNotification.icon = R.drawable.app_icon;
		downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;
		RemoteViews downloadingView = new RemoteViews("cn.solvenor.android", R.layout.notify_download_progress);
		downloadingView.setTextViewText(R.id.notify_title, "正在下载【" + game.name + "】");
		downloadingView.setTextViewText(R.id.notify_replay, "0%");
		downloadNotification.contentView = downloadingView;
		downloadNotification.when = System.currentTimeMillis();
		downloadNotification.tickerText = "开始下载【" + game.name + "】";
		int notificationId = DownloadManager.notificationId(game);
		SolvenorApp app = SolvenorApp.getInstance();
		downloadNotification.contentIntent = PendingIntent.getActivity(
				app, 0, new Intent(app, SolvenorActivity.class), 0);
		// Dismissing the progress notification sends a DOWNLOAD_CANCELLED broadcast carrying this
		// id.
		Intent i = new Intent("cn.solvenor.android.action.DOWNLOAD_CANCELLED");
		i.putExtra("notificationId", notificationId);
		// A random request code keeps this PendingIntent distinct, since PendingIntents that
		// differ only in extras count as the same and would keep the old extras.
		downloadNotification.deleteIntent = PendingIntent.getBroadcast(
				app, NumberUtils.randomInt(-9999999, 9999999), i, 0);
		
		SolvenorApp.showToastText("开始下载【" + game.name + "】");
		manager.notificationManager.notify(notificationId, downloadNotification);
		// Cleared after the first notify so that later progress updates through the same object do
		// not show the ticker again.
		downloadNotification.tickerText = null;
		manager.notifications.put(notificationId, downloadNotification);
	}

	@Override
	public final void onDownloadProgress(Integer progress) {
		// A missing entry means the download was dropped, for example by cancelNotification;
		// cancelDownload makes the copy loop stop and post a cancel.
		if(manager.notifications.get(notificationId) == null) {
			super.cancelDownload();
			return;
		}
		if(progress != lastProgress) {
			lastProgress = progress;
			int notificationId = DownloadManager.notificationId(game);
			Notification notification = (Notification) manager.notifications.get(notificationId);
			if(notification == null) {
				manager.notificationManager.cancel(notificationId);
			} else {
				RemoteViews downloadingView = notification.contentView;
				downloadingView.setTextViewText(R.id.notify_replay, progress + "%");
				downloadingView.setProgressBar(R.id.notify_progress, 100, progress.intValue(), false);
				manager.notificationManager.notify(notificationId, notification);
			}
		}
	}

	@Override
	public final void onDownloadComplete(String path) {
		manager.downloading.remove(game.downloadUrl);

		int notificationId = DownloadManager.notificationId(game);
		Notification notification = (Notification) manager.notifications.get(notificationId);
		// If the entry is gone the notification is only cancelled: no path is recorded, nothing is
		// reported and no install is offered.
		if(notification == null) {
			manager.notificationManager.cancel(notificationId);
		} else {
			Context context = SolvenorApp.getInstance();
			RemoteViews views = notification.contentView;
			views.setTextViewText(R.id.notify_title, "游戏【" + game.name + "】");
			views.setTextViewText(R.id.notify_replay, "下载完成！点击安装！");
			views.setViewVisibility(R.id.notify_progress, View.GONE);
			// With no delete intent, dismissing the finished notification no longer sends
			// DOWNLOAD_CANCELLED.
			notification.deleteIntent = null;
			notification.contentIntent = PendingIntent.getActivity(context, 0,
					AppInfo.buildInstallIntent(path), 0);
			SolvenorApp.showToastText("【" + game.name + "】下载完成");
			manager.notificationManager.notify(notificationId, notification);
			// Removing the entry ends progress tracking; the shown notification stays until it is
			// tapped or cleared, and removeDownload later cancels it by the recorded id.
			manager.notifications.remove(notificationId);
			manager.completedPaths.put(game.path, path);
			manager.notificationIds.put(game.path, notificationId);
			// report the finished download
			PointInfo2 request = new PointInfo2();
			request.pointId = game.groupId;
			request.dayCount = 1;
			ApiClient.request(request, null);
			if(AppSettings.isInstallAdEnabled()) {
				Intent appInstallIntent = AppInfo.buildInstallIntent(path);
				// FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application
				// context.
				appInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(appInstallIntent);
			}
		}
	}

	@Override
	public final void onDownloadFailed() {
		manager.downloading.remove(game.downloadUrl);
		int notificationId = DownloadManager.notificationId(game);
		Notification notification = (Notification) manager.notifications.get(notificationId);
		// Failure can come before prepare has posted anything, so a bare notification is built
		// here; any progress entry stays in the map.
		if(notification == null) {
			notification = new Notification();
			notification.icon = R.drawable.app_icon;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.contentView = new RemoteViews("cn.solvenor.android", R.layout.notify_download_progress);
			notification.when = System.currentTimeMillis();
		}
		SolvenorApp app = SolvenorApp.getInstance();
		notification.deleteIntent = null;
		RemoteViews views = notification.contentView;
		views.setTextViewText(R.id.notify_title, "游戏【" + game.name + "】");
		views.setTextViewText(R.id.notify_replay, "下载失败！点击重新下载！");
		SolvenorApp.showToastText("【" + game.name + "】下载失败");
		views.setViewVisibility(R.id.notify_progress, View.GONE);
		Intent i = new Intent("cn.solvenor.android.action.DOWNLOAD_RETRY");
		// The retry broadcast carries the whole game as JSON.
		i.putExtra("game", game.toJsonString(HTTP.UTF_8));
		notification.contentIntent = PendingIntent.getBroadcast(
				app, NumberUtils.randomInt(-9999999, 9999999),
				i, 0);
		manager.notificationManager.notify(notificationId, notification);
	}

	@Override
	public final void onDownloadCancelled() {
		manager.downloading.remove(game.downloadUrl);
		// Only the bookkeeping is cleared here; the status-bar notification is not cancelled.
		manager.notifications.remove(notificationId);
	}

}
