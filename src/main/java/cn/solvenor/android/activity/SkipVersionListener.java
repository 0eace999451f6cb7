/*
 * Dialog button that skips an update. It stores the offered version through setUploadVersion and
 * marks today as checked. It then closes the dialog, opens SolvenorActivity from the welcome
 * activity and finishes the welcome screen.
 */
package cn.solvenor.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.solvenor.android.util.AppSettings;

final class SkipVersionListener implements DialogInterface.OnClickListener {

	final WelcomeConfigCallback welcomeCallback;

	private final int type;

	SkipVersionListener(final WelcomeConfigCallback in_welcomeCallback,
			final int in_type) {
		this.welcomeCallback = in_welcomeCallback;
		this.type = in_type;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface,
			final int whichButton) {
		AppSettings.setUploadVersion(this.type);
		AppSettings.markUploadCheckedToday();
		dialogInterface.dismiss();
		this.welcomeCallback.activity
		.startActivity(new Intent(
				this.welcomeCallback.activity,
				SolvenorActivity.class));
		this.welcomeCallback.activity.finish();
	}
}
