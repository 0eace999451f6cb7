/*
 * Reloads MessageActivity's messages when a MESSAGE_CHANGED broadcast arrives. Every other action
 * is ignored.
 */
package cn.solvenor.android.activity;

import android.content.Context;
import android.content.Intent;

import cn.solvenor.android.safe.SafeBroadcastReceiver;

final class MessageChangedReceiver extends SafeBroadcastReceiver {

	final MessageActivity activity;

	MessageChangedReceiver(MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void doReceive(Context context, Intent intent) {
		if ("cn.solvenor.android.action.MESSAGE_CHANGED".equals(intent.getAction())) {
			activity.reloadMessages();
		}
	}

}
