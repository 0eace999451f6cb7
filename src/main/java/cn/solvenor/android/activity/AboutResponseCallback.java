/*
 * Handles the reply to a manual update check started from AboutActivity. A successful reply is
 * read as SessionData: its config and server start time are stored, and if it carries a location
 * with a reason string, a dialog offers the update; otherwise a toast says nothing is new. Failed
 * replies, unreadable bodies and errors all show the same failure toast. onFinish clears the
 * activity's updating flag and puts back the check button label.
 */
package cn.solvenor.android.activity;

import android.app.AlertDialog;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.weibo.ApiCallback;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.AddressInfo;
import cn.solvenor.android.cache.SessionData;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.util.TimeUtils;

final class AboutResponseCallback extends ApiCallback {

	final AboutActivity activity;

	AboutResponseCallback(final AboutActivity in_activity) {
		this.activity = in_activity;
	}

	@Override
	public final void onResponse(final JsonModel in_model) {
		final boolean hasResult = in_model.isSuccess();
		if (hasResult) {
			// instantiate yields null when the body cannot be read as SessionData, and that case
			// gets the same toast as a failed request.
			final SessionData session = in_model.instantiate(SessionData.class);
			if (session == null) {
				SolvenorApp.showToastResource(R.string.message_check_update_failed);
			} else {
				if (session.config != null) {
					AppSettings.setConfig(session.config);
				}
				if (session.startTime != null) {
					TimeUtils.setServerTimeOffset(session.startTime.longValue());
				}
				// The reason string is required because it becomes the address handed to
				// AboutUpdateListener along with the version code.
				if (session.location == null || session.location.reason == null) {
					SolvenorApp.showToastResource(R.string.message_check_nothing_new);
				} else {
					final AddressInfo location = session.location;
					final int verCode = location.code;
					final String address = location.reason;
					// Both escaped line breaks (a backslash followed by n in the text) and <br/>
					// or <br> tags become real newlines in the dialog message; a null message
					// gives an empty body.
					final AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity)
					.setIcon(R.drawable.ic_menu_info_details)
					.setTitle(R.string.title_dialog_new_version_available)
					.setMessage(location.message != null
							? location.message.replaceAll("\\\\n|<br/>|<br>", "\n") : "");
					dialog.setPositiveButton(R.string.text_update_now, new AboutUpdateListener(this, address, verCode))
					.setNegativeButton(R.string.text_skip, new DismissListener(this)).create().show();
				}
			}
		} else {
			SolvenorApp.showToastResource(R.string.message_check_update_failed);
		}
	}

	@Override
	public final void onError(final String in_message) {
		SolvenorApp.showToastResource(R.string.message_check_update_failed);
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		this.activity.updating = false;
		this.activity.checkUpdateButton.setText(R.string.label_check_update);
	}
}
