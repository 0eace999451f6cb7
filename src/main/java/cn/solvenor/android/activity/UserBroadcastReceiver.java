/*
 * Keeps an open UserActivity's post list current from app broadcasts. A reply-count broadcast
 * increments the count of the post whose id is in dynamicUid. A new-post broadcast adds the post
 * at the top only when its author's id equals the id of the user being shown.
 */
package cn.solvenor.android.activity;

import android.content.Context;
import android.content.Intent;

import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.safe.SafeBroadcastReceiver;
import cn.solvenor.android.util.CommonUtils;

final class UserBroadcastReceiver extends SafeBroadcastReceiver {

	final UserActivity activity;

	UserBroadcastReceiver(final UserActivity in_activity) {
		this.activity = in_activity;
	}

	@Override
	public final void doReceive(final Context in_context, final Intent in_data) {
		final String action = in_data.getAction();
		if ("cn.solvenor.android.action.DYNAMIC_REPLY_COUNT_INCREASED".equals(action)) {
			// A missing extra gives the default -1, which is skipped.
			final Long id = in_data.getLongExtra("dynamicUid", -1L);
			if (id.longValue() != -1L) {
				this.activity.adapter.incrementCount(id);
			}
		} else if ("cn.solvenor.android.action.NEW_DYNAMIC".equals(action)) {
			// Every link from the shown user to the post author's id must be non-null before the
			// two ids can be compared.
			if (this.activity.userInfo == null) {
				return;
			}
			if (this.activity.userInfo.userId == null) {
				return;
			}
			final PlaylistEntry dynamic = CommonUtils.getJsonExtra(in_data, PlaylistEntry.class);
			if (dynamic == null) {
				return;
			}
			if (dynamic.user == null) {
				return;
			}
			if (dynamic.user.userId == null) {
				return;
			}
			if (this.activity.userInfo.userId.equals(dynamic.user.userId)) {
				this.activity.adapter.addFirst(dynamic);
			}
		}
	}
}
