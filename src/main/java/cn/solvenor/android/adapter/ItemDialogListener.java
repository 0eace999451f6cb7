/*
 * Handles a button press on a dialog tied to one game and user, where only the positive button
 * acts. If the game is installed it is launched, but only when the source type is 11. Otherwise a
 * non-blank download URL starts a download, and anything else opens the market page for the game's
 * path.
 */
package cn.solvenor.android.adapter;

import android.content.DialogInterface;

import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.download.DownloadManager;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.util.StringUtils;

final class ItemDialogListener implements DialogInterface.OnClickListener {
	final MessageListAdapter adapter;
	private final MediaItem game;
	private final Integer sourceType;
	private final UserInfo user;

	ItemDialogListener(final MessageListAdapter adapter, final MediaItem game,
			final Integer sourceType, final UserInfo user) {
		super();
		this.adapter = adapter;
		this.game = game;
		this.sourceType = sourceType;
		this.user = user;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (AppInfo.hasLocalGame(this.game)) {
				if (this.sourceType == 11) {
					AppInfo.launchGame(this.adapter.context, this.game);
				}
			} else if (StringUtils.isNotBlank(this.game.downloadUrl)) {
				DownloadManager.getInstance().startDownload(this.game);
			} else {
				AppInfo.openMarket(this.adapter.context, this.game.path);
			}
			// The reply runs after any of the three branches, including an installed game whose
			// source type is not 11, with a type mapped from the source type.
			this.adapter.reply(this.game, this.user, MessageListAdapter.toReplyType(this.sourceType));
		}
	}
}
