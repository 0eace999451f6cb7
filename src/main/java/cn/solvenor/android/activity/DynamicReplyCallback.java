/*
 * Handles the reply after a comment on a dynamic is sent from DynamicActivity. On success it shows
 * a toast and puts the returned chat at the top of the list. It raises the dynamic's reply count,
 * redraws the header and broadcasts the change so other screens can update their counts. onFinish
 * runs the base onFinish and then dismisses the progress dialog.
 */
package cn.solvenor.android.activity;

import android.content.Intent;

import cn.solvenor.android.R;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.Envelope;
import cn.solvenor.android.util.NumberUtils;
import cn.solvenor.android.weibo.ApiCallback;

final class DynamicReplyCallback extends ApiCallback {

	final DynamicActivity activity;

	DynamicReplyCallback(DynamicActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResponse(JsonModel jsonModel) {
		if (jsonModel.isSuccess()) {
			DynamicActivity.showToastResource(R.string.message_dynamic_send_success);
			Envelope envelope = jsonModel.instantiate(Envelope.class);
			if (envelope != null && envelope.chat != null) {
				activity.emptyView.hide();
				activity.adapter.addFirst(envelope.chat);
				// orZero treats a missing count as 0 before adding one, so a null rowCount becomes
				// 1 and 5 becomes 6.
				activity.dynamic.rowCount = NumberUtils.orZero(activity.dynamic.rowCount).intValue() + 1;
				// Rebinding header position 0 into headerView makes the header show the new count.
				activity.headerAdapter.bindView(0, activity.headerView);
				Intent intent = new Intent("cn.solvenor.android.action.DYNAMIC_REPLY_COUNT_INCREASED");
				// GameBroadcastReceiver reads this extra with getLongExtra and a default of -1.
				intent.putExtra("dynamicUid", activity.dynamic.duration);
				activity.sendBroadcast(intent);
			}
			// The comment box is reset after any successful send, even when the reply carried no
			// chat to insert.
			activity.commentView.reset();
		} else {
			DynamicActivity.showToastResource(R.string.message_dynamic_send_fail);
		}
	}

	@Override
	public final void onError(String error) {
		DynamicActivity.showToastResource(R.string.message_dynamic_send_fail);
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		activity.dismissProgress();
	}

}
