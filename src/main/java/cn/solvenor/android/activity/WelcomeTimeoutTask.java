/*
 * Delayed task that opens SolvenorActivity and closes the welcome screen, unless the config
 * callback has already set navigated, either by showing an update dialog or by navigating itself.
 */
package cn.solvenor.android.activity;

import android.content.Intent;

import cn.solvenor.android.weibo.BackgroundTask;

final class WelcomeTimeoutTask extends BackgroundTask {

	final WelcomeActivity activity;

	WelcomeTimeoutTask(final WelcomeActivity in_activity) {
		this.activity = in_activity;
	}

	@Override
	public final void execute() {
		if (!this.activity.navigated) {
			this.activity.navigated = true;

			final Intent intent = new Intent(this.activity,
					SolvenorActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}
}
