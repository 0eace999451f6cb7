package cn.solvenor.android.activity;

import android.content.Context;
import android.content.Intent;

import cn.solvenor.android.safe.SafeBroadcastReceiver;

final class SolvenorBroadcastReceiver extends SafeBroadcastReceiver {

	final SolvenorActivity activity;

	SolvenorBroadcastReceiver(SolvenorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void doReceive(Context context, Intent intent) {
		if ("cn.solvenor.android.action.USER_CHANGED".equals(intent.getAction())) {
			// The menu's user panel follows every sign-in and sign-out.
			activity.getMenuFragment().updateUserInfo(true);
		}
		// Only the tab shown hears the broadcast.
		if (activity.currentFragment != null) {
			activity.currentFragment.onBroadcast(intent);
		}
	}

}
