/*
 * Handles the reply to submitting a share from GameShareActivity. On success it shows a toast and
 * broadcasts the returned payload as a NEW_DYNAMIC intent, which GameBroadcastReceiver can insert
 * into a matching group's list. It then reopens the last game if one was found and closes the
 * activity. Failures and errors show a failure toast, and onFinish dismisses the progress dialog
 * without calling the base onFinish.
 */
package cn.solvenor.android.activity;

import android.content.Intent;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.WrapperInfo;
import cn.solvenor.android.weibo.ApiCallback;

final class GameShareSubmitCallback extends ApiCallback {

	final GameShareActivity activity;

	GameShareSubmitCallback(GameShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResponse(JsonModel jsonModel) {
		if (jsonModel.isSuccess()) {
			GameShareActivity.showToastResource(R.string.share_submitted);
			WrapperInfo wrapper_info = jsonModel.instantiate(WrapperInfo.class);
			if (wrapper_info != null && wrapper_info.payload != null) {
				Intent intent = new Intent("cn.solvenor.android.action.NEW_DYNAMIC");
				// The payload travels as JSON in the intent, and GameBroadcastReceiver reads it
				// back with CommonUtils.getJsonExtra as a PlaylistEntry.
				GameShareActivity.putJsonExtra(intent, wrapper_info.payload);
				SolvenorApp.broadcast(intent);
			}
			// lastPackage is set by GameShareLoadTask. When that task found no game, the activity
			// just finishes.
			if (activity.lastPackage != null) {
				AppInfo.openGame(activity.getApplicationContext(), activity.lastPackage, activity.sourceId);
			}
			activity.finish();
		} else {
			GameShareActivity.showToastResource(R.string.message_record_send_fail);
		}
	}

	@Override
	public final void onError(String error) {
		GameShareActivity.showToastResource(R.string.message_record_send_fail);
	}

	@Override
	public final void onFinish() {
		activity.dismissProgress();
	}

}
