/*
 * Forwards the name of a newly installed package to GameListActivity's adapter through
 * markSelected whenever a PACKAGE_INSTALLED broadcast arrives. Any other action is ignored.
 */
package cn.solvenor.android.activity;

import android.content.Context;
import android.content.Intent;

import cn.solvenor.android.safe.SafeBroadcastReceiver;

final class GameListInstallReceiver extends SafeBroadcastReceiver {

	final GameListActivity activity;

	GameListInstallReceiver(GameListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void doReceive(Context context, Intent intent) {
		if ("cn.solvenor.android.action.PACKAGE_INSTALLED".equals(intent.getAction())) {
			// getStringExtra yields null if the extra is absent, and that null goes to
			// markSelected as is.
			activity.adapter.markSelected(intent.getStringExtra("packageName"));
		}
	}

}
