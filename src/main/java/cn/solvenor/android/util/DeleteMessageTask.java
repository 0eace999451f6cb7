/*
 * Deletes one local_message row by uid on whatever thread runs the task; LocalMessageDao submits
 * it only for a non-null uid.
 */
package cn.solvenor.android.util;

import cn.solvenor.android.weibo.BackgroundTask;

final class DeleteMessageTask extends BackgroundTask {

	private final Long messageUid;

	DeleteMessageTask(Long messageUid) {
		this.messageUid = messageUid;
	}

	@Override
	public final void execute() {
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM local_message WHERE uid = ");
		sql.append(messageUid);
		LocalDatabaseHelper.executeSql(sql.toString());
	}
}
