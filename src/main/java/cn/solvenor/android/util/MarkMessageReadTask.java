/*
 * Sets status to 2 on the local_message row with the given uid. A uid with no row changes nothing,
 * and executeSql swallows SQL errors.
 */
package cn.solvenor.android.util;

import cn.solvenor.android.weibo.BackgroundTask;

final class MarkMessageReadTask extends BackgroundTask {

	private final Long messageUid;

	MarkMessageReadTask(Long messageUid) {
		this.messageUid = messageUid;
	}

	@Override
	public final void execute() {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE local_message SET status = 2 WHERE uid = ");
		sql.append(messageUid);
		LocalDatabaseHelper.executeSql(sql.toString());
	}
}
