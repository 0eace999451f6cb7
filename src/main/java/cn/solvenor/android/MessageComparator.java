/*
 * Orders chat messages by expireTime, newest first, and places messages without a time after all
 * timed ones.
 */
package cn.solvenor.android;

import cn.solvenor.android.cache.ChatMessage;

import java.util.Comparator;

final class MessageComparator implements Comparator<ChatMessage> {
	MessageComparator(NotificationHelper helper) {
	}

	public final int compare(final ChatMessage m1, final ChatMessage m2) {
		Long t1 = m1.expireTime;
		Long t2 = m2.expireTime;
		if (t1 != null && t2 != null) {
			// Descending order: t1=5 and t2=9 give 1, so m1 sorts after m2; equal times give 0.
			return t1 <= t2 ? (t1 < t2 ? 1 : 0) : -1;
		} else if (t1 == null && t2 != null) {
			return 1;
		} else if (t1 != null && t2 == null) {
			return -1;
		} else {
			return 0;
		}
	}
}
