package cn.solvenor.android.adapter.base;

import android.content.DialogInterface;

import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.games.AppInfo;

/**
 * Answers the launch-and-report dialog that confirmReport shows for an installed game when the
 * session is complete. Any button dismisses it. Only the positive one launches the game and
 * submits a report of type 1, with no time, for the stored game and user.
 */
final class ReportConfirmListener implements DialogInterface.OnClickListener {
	final ReportingAdapter adapter;
	private final MediaItem game;
	private final UserInfo user;

	ReportConfirmListener(final ReportingAdapter reportingAdapter,
			final MediaItem item, final UserInfo userInfo) {
		super();
		this.adapter = reportingAdapter;
		this.game = item;
		this.user = userInfo;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			AppInfo.launchGame(this.adapter.context, this.game);
			this.adapter.submitReport(this.game, this.user, null, Integer.valueOf(1));
		}
	}
}
