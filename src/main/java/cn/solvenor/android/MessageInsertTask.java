/*
 * Background task that writes a batch of chat messages into the local_message table inside one
 * transaction, then broadcasts a message-changed action. Each message's fields are bound to one
 * reused compiled INSERT, and nested objects are stored as UTF-8 JSON strings.
 */
package cn.solvenor.android;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.solvenor.android.cache.ChatMessage;
import cn.solvenor.android.weibo.BackgroundTask;
import cn.solvenor.android.util.LocalDatabaseHelper;

import java.util.List;

final class MessageInsertTask extends BackgroundTask {

	private final List<ChatMessage> messages;

	MessageInsertTask(NotificationHelper helper, List<ChatMessage> messages) {
		this.messages = messages;
	}

	@Override
	public final void execute() {

		// A null or empty batch does nothing and sends no broadcast.
		if (messages == null || messages.size() == 0)
			return;

		SQLiteDatabase db = LocalDatabaseHelper.getDatabase();
		if (db == null)
			return;

		SQLiteStatement statement = null;
		try {
			statement = db
					.compileStatement("INSERT INTO local_message(uid,created_time,type,user,"
							+ "game,dynamic,title,content,url,status,user_uid) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
			db.beginTransaction();
			for (ChatMessage message : messages) {
				// Rows without an id or type are skipped, and the rest of the batch continues.
				if (message == null || message.messageId == null
						|| message.type == null)
					continue;
				statement.bindLong(1, message.messageId);
				if (message.expireTime != null) {
					statement.bindLong(2, message.expireTime);
				} else {
					statement.bindNull(2);
				}
				statement.bindLong(3, message.type);
				// A nested object is serialized only when it carries its own id, so an empty
				// receiver, group or detail is stored as NULL.
				if (message.receiver != null && message.receiver.userId != null) {
					statement.bindString(4, message.receiver.toJsonString("UTF-8"));
				} else {
					statement.bindNull(4);
				}
				if (message.group != null && message.group.groupId != null) {
					statement.bindString(5, message.group.toJsonString("UTF-8"));
				} else {
					statement.bindNull(5);
				}
				if (message.detail != null && message.detail.messageId != null) {
					statement.bindString(6, message.detail.toJsonString("UTF-8"));
				} else {
					statement.bindNull(6);
				}
				if (message.icon != null) {
					statement.bindString(7, message.icon);
				} else {
					statement.bindNull(7);
				}
				if (message.content != null) {
					statement.bindString(8, message.content);
				} else {
					statement.bindNull(8);
				}
				if (message.url != null) {
					statement.bindString(9, message.url);
				} else {
					statement.bindNull(9);
				}
				// Types 16, 14 and 18 store status 2 whatever the message's own status is.
				if (message.type != 16
						&& message.type != 14
						&& message.type != 18) {
					if (message.status != null) {
						statement.bindLong(10, message.status);
					} else {
						statement.bindNull(10);
					}
				} else {
					statement.bindLong(10, 2L);
				}
				// For types 1 to 5 the user_uid column stays NULL; other types store the amount
				// field there.
				if (message.type == 2
						|| message.type == 1
						|| message.type == 3
						|| message.type == 4
						|| message.type == 5) {
					statement.bindNull(11);
				} else {
					if (message.amount != null) {
						statement.bindLong(11, message.amount);
					} else {
						statement.bindNull(11);
					}
				}
				// Every bind position is set again before each insert, so no value from the
				// previous row carries over on the reused statement.
				statement.executeInsert();
			}
			// An exception inside the loop skips this line, so endTransaction discards the rows
			// inserted so far, and the catch returns before the broadcast.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return;
		} finally {
			if (db != null)
				db.endTransaction();
			if (statement != null)
				statement.close();
		}
		// Sent after endTransaction, only when the batch was stored.
		SolvenorApp.broadcastAction("cn.solvenor.android.action.MESSAGE_CHANGED");
	}
}
