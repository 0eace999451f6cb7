/*
 * Skip button of the about screen's update dialog: it only dismisses the dialog and stores
 * nothing.
 */
package cn.solvenor.android.activity;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	final AboutResponseCallback aboutCallback;

	DismissListener(final AboutResponseCallback in_aboutCallback) {
		this.aboutCallback = in_aboutCallback;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface,
			final int whichButton) {
		dialogInterface.dismiss();
	}
}
