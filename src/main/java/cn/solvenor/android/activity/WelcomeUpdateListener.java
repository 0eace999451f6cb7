/*
 * Dialog button that accepts an update from the welcome screen. It builds a MediaItem for the
 * app's own package from the download URL and version. It then finishes the welcome activity
 * before starting the download, and unlike SkipVersionListener it opens no main activity.
 */
package cn.solvenor.android.activity;

import android.content.DialogInterface;

import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.download.DownloadManager;
import cn.solvenor.android.cache.MediaItem;

final class WelcomeUpdateListener implements DialogInterface.OnClickListener {

	final WelcomeConfigCallback welcomeCallback;

	private final String content;

	private final int type;

	WelcomeUpdateListener(final WelcomeConfigCallback in_welcomeCallback,
			final String in_content, final int in_type) {
		this.welcomeCallback = in_welcomeCallback;
		this.content = in_content;
		this.type = in_type;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface,
			final int whichButton) {
		dialogInterface.dismiss();

		final MediaItem item = new MediaItem();
		item.downloadUrl = this.content;
		item.path = "cn.solvenor.android";
		item.name = AppInfo.getAppLabel("cn.solvenor.android");
		item.version = this.type;
		item.groupId = 99999998L;
		this.welcomeCallback.activity.finish();

		DownloadManager.getInstance().startDownload(item);
	}
}
