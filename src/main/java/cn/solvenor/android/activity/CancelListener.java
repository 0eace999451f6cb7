/*
 * Handles a cancelled welcome update dialog. When finishOnCancel is set, the welcome screen just
 * closes; otherwise SolvenorActivity is opened first, so the user moves on past the dialog.
 */
package cn.solvenor.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class CancelListener implements DialogInterface.OnCancelListener {

	final WelcomeConfigCallback welcomeCallback;

	/**
	 * WelcomeConfigCallback passes its mustUpdate value here, so only a forced update ends at the
	 * welcome screen.
	 */
	private final boolean finishOnCancel;

	CancelListener(final WelcomeConfigCallback in_welcomeCallback,
			final boolean in_finishOnCancel) {
		this.welcomeCallback = in_welcomeCallback;
		this.finishOnCancel = in_finishOnCancel;
	}

	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		if (this.finishOnCancel) {
			this.welcomeCallback.activity.finish();
		} else {
			this.welcomeCallback.activity
			.startActivity(new Intent(
					this.welcomeCallback.activity,
					SolvenorActivity.class));
			this.welcomeCallback.activity.finish();
		}
	}
}
