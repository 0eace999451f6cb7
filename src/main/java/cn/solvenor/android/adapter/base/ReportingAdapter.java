/*
 * Adds a confirm-then-report flow to the game adapter. Before acting on a game for a user, it
 * shows a dialog offering to launch, share, download or open the market, and the listener behind
 * that dialog later calls submitReport. Which dialog appears depends on whether the game is
 * installed and whether SessionManager holds a complete session. submitReport sends at most one
 * report per game id for the adapter's lifetime, and none within ten seconds of the last report
 * sent, tracking both in fields that every listener holding this adapter shares.
 */
package cn.solvenor.android.adapter.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.solvenor.android.R;
import cn.solvenor.android.cache.MessageStatus;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.util.Defaults;

import java.util.HashSet;

public abstract class ReportingAdapter extends BaseGameAdapter {
	/**
	 * Game ids already sent; never cleared, so each game is reported at most once per adapter
	 * instance.
	 */
	private HashSet reportedIds;
	/**
	 * Time in milliseconds of the last report sent. Starting at 0 lets the first report pass,
	 * since now minus 0 is far above 10000.
	 */
	private long lastReportTime;

	public ReportingAdapter(Context context) {
		super(context);
		this.lastReportTime = 0L;
		this.reportedIds = new HashSet(4);
	}

	/**
	 * Used for games that are not installed. The flag picks between a download and the market page
	 * in FlaggedReportDialogListener, and the message changes with the session state.
	 */
	private void showConfirmDialog(MediaItem game, UserInfo user, Long time,
			boolean isDownload, Integer reportType) {
		DialogInterface.OnClickListener listener = new FlaggedReportDialogListener(
				this, isDownload, game, user, time, reportType);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context)
				.setIcon(R.drawable.ic_launcher).setTitle(R.string.app_name);
		builder.setPositiveButton(R.string.pos_download, listener);
		builder.setNegativeButton(R.string.cancel, listener);
		if (SessionManager.hasCompleteSession()) {
			builder.setMessage(R.string.confirm_download_points);
		} else {
			builder.setMessage(R.string.confirm_download_share);
		}
		builder.create().show();
	}

	protected final void confirmReport(MediaItem game, UserInfo user) {
		boolean callValid = (game != null) && (user != null);
		// With a null game or user no dialog appears, and only Defaults.warmUp runs.
		if (!callValid) {
			Defaults.warmUp();
		} else {
			// The game's path is registered as a known package before the installed check runs.
			AppInfo.addKnownPackage(game.path);
			if (AppInfo.hasLocalGame(game)) { // 有游戏
				AlertDialog.Builder builder = new AlertDialog.Builder(
						this.context);
				if (SessionManager.hasCompleteSession()) { // 有游戏有用户
					DialogInterface.OnClickListener listener = new ReportConfirmListener(
							this, game, user);
					String title = String.format(
							this.context.getString(R.string.title_report_game),
							new Object[] { game.name });
					builder.setIcon(R.drawable.ic_launcher).setTitle(title)
							.setMessage(R.string.confirm_label_report);
					builder.setPositiveButton(R.string.pos_launch, listener);
					builder.setNegativeButton(R.string.cancel, listener);
				} else { // 有游戏无用户
					DialogInterface.OnClickListener listener = new ShareDialogSimpleListener(
							this, game, user);
					builder.setIcon(R.drawable.ic_launcher)
							.setTitle(R.string.app_name)
							.setMessage(R.string.confirm_share);
					builder.setPositiveButton(R.string.pos_share, listener);
					builder.setNegativeButton(R.string.cancel, listener);
				}
				builder.create().show();
			} else { // 未安装游戏
				// Any non-null URL counts, even a blank one, unlike ItemDialogListener, which
				// tests for a non-blank URL.
				boolean isDownload = game.downloadUrl != null; // true->download;false->market
				showConfirmDialog(game, user, null, isDownload,
						Integer.valueOf(1));
			}
		}
	}

	protected final void confirmReportWithTime(MediaItem game, UserInfo user,
			Long time) {
		boolean isDownload = true;
		boolean callValid = (game != null) && (user != null);
		if (!callValid) {
			Defaults.warmUp();
		} else {
			AppInfo.addKnownPackage(game.path);
			if (AppInfo.hasLocalGame(game)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						this.context);
				// With a complete session, both buttons launch the game through
				// TimedReportDialogListener: the positive one reports type 3 and the negative one
				// type 5.
				if (SessionManager.hasCompleteSession()) {
					DialogInterface.OnClickListener listener = new TimedReportDialogListener(
							this, game, user, time);
					String title = String.format(
							this.context.getString(R.string.title_launch_game),
							new Object[] { game.name });
					builder.setIcon(R.drawable.ic_launcher).setTitle(title)
							.setMessage(R.string.confirm_launch_share);
					builder.setPositiveButton(R.string.pos_launch_share, listener);
					builder.setNegativeButton(
							R.string.pos_launch_game_no_confirm, listener);
				} else {
					// Without a complete session, the positive button starts a Tencent login
					// through ShareDialogListener, and the game launches only after that login
					// completes.
					DialogInterface.OnClickListener listener = new ShareDialogListener(
							this, game, user, time);
					builder.setIcon(R.drawable.ic_launcher)
							.setTitle(R.string.app_name)
							.setMessage(R.string.confirm_share);
					builder.setPositiveButton(R.string.pos_share, listener);
					builder.setNegativeButton(R.string.cancel, listener);
				}
				builder.create().show();
			} else {
				if (game.downloadUrl != null) {
					isDownload = true;
				} else {
					isDownload = false;
				}

				// This path reports type 5, where confirmReport uses type 1, and it carries the
				// caller's time.
				showConfirmDialog(game, user, time, isDownload,
						Integer.valueOf(5));
			}
		}
	}

	public final void submitReport(final MediaItem item,
			final UserInfo userInfo, final Long dateTime,
			final Integer actionType) {
		// Reports need a complete session, a game with a group id and a user with an id, and are
		// skipped when that user is the session's own user.
		final boolean isValideReportBySession = SessionManager
				.hasCompleteSession()
				&& item != null
				&& item.groupId != null
				&& userInfo != null
				&& userInfo.userId != null
				&& !userInfo.userId.equals(SessionManager.getUserUid());
		if (!isValideReportBySession) {
			return;
		} else {
			// 10 秒内最多上报一次,同一游戏只上报一次
			long now = System.currentTimeMillis();
			// With the last report at 1000000 ms, a call at 1009999 is dropped because the gap of
			// 9999 is under 10000, while one at 1010000 passes; dropped calls do not move the
			// timestamp.
			if (now - this.lastReportTime < 10000L) {
				return;
			} else {
				final Long gid = item.groupId;
				// Long ids compare by value in the HashSet, so an equal id from another MediaItem
				// object still counts as a duplicate.
				if (this.reportedIds.contains(gid)) {
					return;
				} else {
					MessageStatus status = new MessageStatus();
					status.groupId = gid;
					status.date = dateTime;
					status.userId = userInfo.userId;
					status.mode = actionType;
					ApiClient.reportMessage(status);
					// The timestamp and id are recorded only after reportMessage returns; if it
					// throws, neither changes and a later call can retry.
					this.lastReportTime = now;
					this.reportedIds.add(gid);
				}
			}
		}
	}

	/**
	 * The entry's duration is passed on as the report time.
	 */
	protected final void reportItem(PlaylistEntry playlist) {
		confirmReportWithTime(playlist.group, playlist.user, playlist.duration);
	}

}
