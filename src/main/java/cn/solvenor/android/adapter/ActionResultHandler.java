/*
 * Callback for a phone-bind request on an invite row. On a successful JsonModel result it marks
 * the row's SessionResponse as bound, refreshes the adapter, shows a toast and launches the row's
 * game; an unsuccessful result or an error only shows the failure toast. In onFinish it dismisses
 * the dialog, lets the adapter resume its pending invite and clears the listener's submitting
 * flag.
 */
package cn.solvenor.android.adapter;

import android.content.DialogInterface;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.SessionResponse;
import cn.solvenor.android.weibo.ApiCallback;

final class ActionResultHandler extends ApiCallback {
	final/* synthetic */PhoneBindClickListener listener;
	private final SessionResponse item;
	private final DialogInterface dialog;

	ActionResultHandler(PhoneBindClickListener listener,
			SessionResponse item, DialogInterface dialog) {
		this.listener = listener;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onResponse(JsonModel result) {
		if (result.isSuccess()) {
			// jobCount 2 is the value EventViewHolder.bind checks to hide the like button and show
			// the ignore button; the notifyDataSetChanged below rebinds the row with it.
			item.jobCount = 2;
			listener.adapter.notifyDataSetChanged();

			SolvenorApp.showToastResource(R.string.bind_completed);
			AppInfo.launchGame(listener.adapter.context, item.gameInfo);
		} else {
			SolvenorApp.showToastResource(R.string.bind_failed);
		}
	}

	@Override
	public final void onError(final String error) {
		SolvenorApp.showToastResource(R.string.bind_failed);
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		dialog.dismiss();
		listener.adapter.resumePendingInvite();
		listener.submitting = false;
	}
}
