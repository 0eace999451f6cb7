/*
 * Handles the startup config reply. It stores the config and the server start time. When the reply
 * names an update with a reason string and the timeout has not navigated yet, it takes over
 * navigation and shows an update dialog. An update whose status equals 2 is forced: it gets no
 * skip button, and cancelling it closes the welcome screen. For any other update, if its version
 * code was skipped earlier the same day, the app goes straight to SolvenorActivity.
 */
package cn.solvenor.android.activity;

import android.app.AlertDialog;
import android.content.Intent;

import cn.solvenor.android.R;
import cn.solvenor.android.weibo.ApiCallback;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.AddressInfo;
import cn.solvenor.android.cache.SessionData;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.util.TimeUtils;

final class WelcomeConfigCallback extends ApiCallback {

	final WelcomeActivity activity;

	WelcomeConfigCallback(final WelcomeActivity in_activity) {
		this.activity = in_activity;
	}

	@Override
	public final void onResponse(final JsonModel in_model) {
		// An unreadable reply returns here and leaves navigation to the timeout task.
		final SessionData session = in_model.instantiate(SessionData.class);
		if (session == null) {
			return;
		}
		if (session.config != null) {
			AppSettings.setConfig(session.config);
		}
		if (session.startTime != null) {
			TimeUtils.setServerTimeOffset(session.startTime.longValue());
		}
		if (session.location != null && session.location.reason != null && !this.activity.navigated) {
			// Set before the dialog appears, so the timeout task will not move away from the
			// dialog.
			this.activity.navigated = true;

			boolean mustUpdate;
			final AddressInfo location = session.location;
			final Integer mobileStatus = location.status;
			final Integer forceUpdate = Integer.valueOf(2);
			if (mobileStatus == null || forceUpdate == null) {
				mustUpdate = false;
			} else {
				mustUpdate = mobileStatus.equals(forceUpdate);
			}

			final int verCode = location.code;
			final String address = location.reason;

			if (!mustUpdate) {
				final Integer uploadVersion = AppSettings.getUploadVersion();
				final int checkDay = AppSettings.getUploadCheckDay();
				// Example: a stored version of 35, a stored check day equal to today's day number
				// and a code of 35 skip the dialog; on another day, or with a code of 36, the
				// dialog shows again.
				final boolean isChecked = uploadVersion != null
				&& TimeUtils.getDayNumber() == checkDay
				&& uploadVersion.equals(location.code);
				if (isChecked) { // 不再提醒
					final Intent intent = new Intent(this.activity,
							SolvenorActivity.class);
					this.activity.startActivity(intent);
					this.activity.finish();
					return;
				}
			}
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity)
			.setIcon(R.drawable.ic_menu_info_details)
			.setTitle(R.string.title_dialog_new_version_available)
			.setMessage(location.message != null
					? location.message.replaceAll("\\\\n|<br/>|<br>", "\n") : "");

			builder.setNegativeButton(R.string.text_update_now,
					new WelcomeUpdateListener(this, address, verCode));
			// Only an optional update gets a skip button, which records this version code through
			// SkipVersionListener.
			if (!mustUpdate) {
				builder.setPositiveButton(R.string.text_skip,
						new SkipVersionListener(this, verCode));
			}
			// Cancelling a forced update only closes the welcome screen; cancelling an optional
			// one continues to SolvenorActivity.
			builder.setOnCancelListener(new CancelListener(this, mustUpdate));
			builder.create().show();
		}
	}

	/**
	 * Errors show nothing here; the timeout task still navigates.
	 */
	@Override
	public final void onError(final String in_message) {
	}

	@Override
	public final void onFinish() {
		AppInfo.refreshInstalledGames();
	}
}
