/*
 * Dialog button listener that closes the dialog and starts downloading the app's own update. It
 * builds a MediaItem from the given URL and version, labels it with the app's package and name,
 * and hands it to DownloadManager; unlike WelcomeUpdateListener it finishes no activity.
 */
package cn.solvenor.android.activity;

import android.content.DialogInterface;

import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.download.DownloadManager;
import cn.solvenor.android.cache.MediaItem;

final class AboutUpdateListener implements DialogInterface.OnClickListener {

	final AboutResponseCallback aboutCallback;

	private final String content;

	private final int type;

	AboutUpdateListener(final AboutResponseCallback in_aboutCallback,
			final String in_content, final int in_type) {
		this.aboutCallback = in_aboutCallback;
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
		DownloadManager.getInstance().startDownload(item);
	}
}
