/*
 * Whichever dialog button is pressed, dismisses the dialog and then lets the InviteAdapter resume
 * its pending invite.
 */
package cn.solvenor.android.adapter;

import android.content.DialogInterface;

final class ConfirmClickListener implements
		DialogInterface.OnClickListener {
	final/* synthetic */InviteAdapter adapter;

	ConfirmClickListener(InviteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		dialog.dismiss();
		adapter.resumePendingInvite();
	}
}
