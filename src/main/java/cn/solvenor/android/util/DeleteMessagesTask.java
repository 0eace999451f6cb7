package cn.solvenor.android.util;

import cn.solvenor.android.cache.ChatMessage;
import cn.solvenor.android.weibo.BackgroundTask;

import java.util.Iterator;
import java.util.List;

final class DeleteMessagesTask extends BackgroundTask {

	private final List messages;

	DeleteMessagesTask(List messages) {
		this.messages = messages;
	}

	@Override
	public final void execute() {
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM local_message WHERE uid in (");
		// first is true only before the first id, so commas go between ids; for example, ids 3 and 7
		// give "in (3,7)".
		boolean first = true;
		for (Iterator it = messages.iterator(); it.hasNext();) {
			ChatMessage message = (ChatMessage) it.next();
			// Messages without an id are skipped. If none has an id, the clause ends as "in ()".
			if (message.messageId != null) {
				if (first) {
					first = false;
				}
				else {
					sql.append(",");
				}
				sql.append(message.messageId);
			}
		}
		sql.append(")");
		LocalDatabaseHelper.executeSql(sql.toString());
	}
}
