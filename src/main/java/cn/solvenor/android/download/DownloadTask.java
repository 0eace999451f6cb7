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
	private final MediaItem info2;
	DownloadTask(DownloadManager manager, MediaItem params, MediaItem game) {
		super(params);
		this.manager = manager;
		this.info2 = game;
		this.notificationId = DownloadManager.notificationId(game);
		lastProgress = 0;
	}

	private int lastProgress;
	@Override
	public final void onDownloadPrepare() {
		manager.downloading.add(info2.downloadUrl);
		Notification downloadNotification = new Notification();
		downloadNotification.icon = R.drawable.app_icon;
		downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;
		RemoteViews downloadingView = new RemoteViews("cn.solvenor.android", R.layout.notify_download_progress);
		downloadingView.setTextViewText(R.id.notify_title, "正在下载【" + info2.name + "】");
		downloadingView.setTextViewText(R.id.notify_replay, "0%");
		downloadNotification.contentView = downloadingView;
		downloadNotification.when = System.currentTimeMillis();
		downloadNotification.tickerText = "开始下载【" + info2.name + "】";
		int notificationId = DownloadManager.notificationId(info2);
		SolvenorApp app = SolvenorApp.getInstance();
		downloadNotification.contentIntent = PendingIntent.getActivity(
				app, 0, new Intent(app, SolvenorActivity.class), 0);
		Intent i = new Intent("cn.solvenor.android.action.DOWNLOAD_CANCELLED");
		i.putExtra("notificationId", notificationId);
		downloadNotification.deleteIntent = PendingIntent.getBroadcast(
				app, NumberUtils.randomInt(-9999999, 9999999), i, 0);
		
		SolvenorApp.showToastText("开始下载【" + info2.name + "】");
		manager.notificationManager.notify(notificationId, downloadNotification);
		downloadNotification.tickerText = null;
		manager.notifications.put(notificationId, downloadNotification);
	}

	@Override
	public final void onDownloadProgress(Integer progress) {
		if(manager.notifications.get(notificationId) == null) {
			super.cancelDownload();
			return;
		}
		if(progress != lastProgress) {
			lastProgress = progress;
			int notificationId = DownloadManager.notificationId(info2);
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
		manager.downloading.remove(info2.downloadUrl);

		int notificationId = DownloadManager.notificationId(info2);
		Notification notification = (Notification) manager.notifications.get(notificationId);
		if(notification == null) {
			manager.notificationManager.cancel(notificationId);
		} else {
			Context context = SolvenorApp.getInstance();
			RemoteViews views = notification.contentView;
			views.setTextViewText(R.id.notify_title, "游戏【" + info2.name + "】");
			views.setTextViewText(R.id.notify_replay, "下载完成！点击安装！");
			views.setViewVisibility(R.id.notify_progress, View.GONE);
			notification.deleteIntent = null;
			notification.contentIntent = PendingIntent.getActivity(context, 0,
					AppInfo.buildInstallIntent(path), 0);
			SolvenorApp.showToastText("【" + info2.name + "】下载完成");
			manager.notificationManager.notify(notificationId, notification);
			manager.notifications.remove(notificationId);
			manager.completedPaths.put(info2.path, path);
			manager.notificationIds.put(info2.path, notificationId);
			// report the finished download
			PointInfo2 param2 = new PointInfo2();
			param2.pointId = info2.groupId;
			param2.dayCount = 1;
			ApiClient.request(param2, null);
			if(AppSettings.isInstallAdEnabled()) {
				Intent appInstallIntent = AppInfo.buildInstallIntent(path);
				appInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(appInstallIntent);
			}
		}
	}

	@Override
	public final void onDownloadFailed() {
		manager.downloading.remove(info2.downloadUrl);
		int notificationId = DownloadManager.notificationId(info2);
		Notification notification = (Notification) manager.notifications.get(notificationId);
		if(notification == null) {
			notification = new Notification();
			notification.icon = R.drawable.app_icon;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.contentView = new RemoteViews("cn.solvenor.android", R.layout.notify_download_progress);
			notification.when = System.currentTimeMillis();
		}
		SolvenorApp app = SolvenorApp.getInstance();
		notification.deleteIntent = null;
		RemoteViews view2 = notification.contentView;
		view2.setTextViewText(R.id.notify_title, "游戏【" + info2.name + "】");
		view2.setTextViewText(R.id.notify_replay, "下载失败！点击重新下载！");
		SolvenorApp.showToastText("【" + info2.name + "】下载失败");
		view2.setViewVisibility(R.id.notify_progress, View.GONE);
		Intent i = new Intent("cn.solvenor.android.action.DOWNLOAD_RETRY");
		i.putExtra("game", info2.toJsonString(HTTP.UTF_8));
		notification.contentIntent = PendingIntent.getBroadcast(
				app, NumberUtils.randomInt(-9999999, 9999999),
				i, 0);
		manager.notificationManager.notify(notificationId, notification);
	}

	@Override
	public final void onDownloadCancelled() {
		manager.downloading.remove(info2.downloadUrl);
		manager.notifications.remove(notificationId);
	}

}
