package cn.solvenor.android.adapter.base;

import android.content.DialogInterface;

import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.games.AppInfo;

/**
 * Answers the launch dialog from confirmReportWithTime for an installed game when the session is
 * complete. Every button press dismisses the dialog and launches the game, whichever button it
 * was. It then reports the game with the stored time as type 3 for the positive button and type 5
 * for any other.
 */
final class TimedReportDialogListener implements DialogInterface.OnClickListener {
	final ReportingAdapter adapter;
	private final MediaItem game;
	private final UserInfo user;
	private final Long time;

	TimedReportDialogListener(final ReportingAdapter reportingAdapter,
			final MediaItem item, final UserInfo userInfo, final Long dateTime) {
		super();
		this.adapter = reportingAdapter;
		this.game = item;
		this.user = userInfo;
		this.time = dateTime;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		AppInfo.launchGame(this.adapter.context, this.game);
		if (which == DialogInterface.BUTTON_POSITIVE) {
			this.adapter.submitReport(this.game, this.user, this.time,
					Integer.valueOf(3));
		} else {
			this.adapter.submitReport(this.game, this.user, this.time,
					Integer.valueOf(5));
		}
	}
}
