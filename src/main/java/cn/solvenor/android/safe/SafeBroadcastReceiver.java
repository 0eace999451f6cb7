package cn.solvenor.android.safe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that swallows any exception thrown while handling a broadcast.
 */
public abstract class SafeBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Final, so subclasses cannot bypass the catch. Exceptions from doReceive are dropped without
	 * logging, but Errors still propagate.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			doReceive(context, intent);
		} catch (Exception ex) {
		}
	}

	public abstract void doReceive(Context context, Intent intent);
}
