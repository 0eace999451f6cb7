/*
 * Reacts to package install, removal and replacement broadcasts, and to this app's download
 * notification actions. Package events are queued to PackageChangeQueue with codes 1, 2 and 3, and
 * installs and removals are rebroadcast inside the app with a packageName extra. Every path except
 * a retry ends by starting SolvenorService without extras, which only keeps its worker thread
 * running.
 */
package cn.solvenor.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.solvenor.android.download.DownloadManager;
import cn.solvenor.android.safe.SafeBroadcastReceiver;

public class SolvenorReceiver extends SafeBroadcastReceiver {

	private static String getPackageName(Intent intent) {
		// Package broadcasts carry a package: URI whose scheme-specific part is the package name;
		// the result is null when the intent has no data.
		Uri packageUri = intent.getData();
		if (packageUri != null) {
			return packageUri.getSchemeSpecificPart();
		}
		return null;
	}

	private static void reportPackageEvent(int eventType, String packageName) {
		cn.solvenor.android.games.PackageChangeQueue.getInstance().enqueue(eventType, packageName);
	}

	private static void sendPackageBroadcast(String action, String packageName) {
		Intent intent = new Intent(action);
		intent.putExtra("packageName", packageName);
		SolvenorApp.broadcast(intent);
	}

	@Override
	public final void doReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null) {
			if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
				String packageName = SolvenorReceiver.getPackageName(intent);
				SolvenorReceiver.reportPackageEvent(1, packageName);
				// 广播安装事件
				SolvenorReceiver.sendPackageBroadcast("cn.solvenor.android.action.PACKAGE_INSTALLED",
						packageName);
				// After an install, the package's entry is removed from the download manager when
				// it reports finished downloads.
				if (DownloadManager.hasFinishedDownloads()) {
					DownloadManager.getInstance().removeDownload(packageName);
				}
			} else if ("android.intent.action.PACKAGE_REMOVED".equals(action)
					&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
				// A removal that is part of an update (EXTRA_REPLACING true) is not reported as an
				// uninstall; updates are reported through PACKAGE_REPLACED with code 3.
				String packageName = SolvenorReceiver.getPackageName(intent);
				SolvenorReceiver.reportPackageEvent(2, packageName);
				// 广播卸载事件
				SolvenorReceiver
						.sendPackageBroadcast("cn.solvenor.android.action.PACKAGE_REMOVED", packageName);
			} else if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {
				String packageName = SolvenorReceiver.getPackageName(intent);
				SolvenorReceiver.reportPackageEvent(3, packageName);
			} else if ("cn.solvenor.android.action.DOWNLOAD_CANCELLED".equals(action)) {
				// 处理取消了下载通知
				int notificationId = intent.getIntExtra("notificationId", 0);
				// 0, the default for a missing extra, means there is no notification to cancel.
				if (notificationId != 0) {
					DownloadManager.getInstance().cancelNotification(Integer.valueOf(notificationId));
				}
			} else if ("cn.solvenor.android.action.DOWNLOAD_RETRY".equals(action)) {
				// The incoming intent is reused, so its extras reach SolvenorService, where action
				// 2 fetches a download URL for the game extra. The early return avoids a second
				// service start below.
				intent.putExtra("serviceAction", 2);
				intent.setAction("cn.solvenor.android.action.SolvenorService");
				intent.setPackage(context.getPackageName());
				context.startService(intent);
				return;
			}
		}

		context.startService(new Intent("cn.solvenor.android.action.SolvenorService").setPackage(context.getPackageName()));
	}

}
