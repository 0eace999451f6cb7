/*
 * When the dialog is cancelled, lets the InviteAdapter resume its pending invite.
 */
package cn.solvenor.android.adapter;

import android.content.DialogInterface;

final class CancelListener implements
		DialogInterface.OnCancelListener {
	final/* synthetic */InviteAdapter adapter;

	CancelListener(InviteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		adapter.resumePendingInvite();
	}
}
