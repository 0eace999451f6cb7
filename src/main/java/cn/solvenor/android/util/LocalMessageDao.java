/*
 * Entry points for local_message changes. Null or empty input is ignored, and writes are queued as
 * task objects through SolvenorApp.submitTask. hasLocalMessage instead queries synchronously on
 * the caller's thread.
 */
package cn.solvenor.android.util;

import android.database.sqlite.SQLiteStatement;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.ChatMessage;

import java.util.List;

public final class LocalMessageDao {

	/**
	 * Null or empty lists are ignored. The deletion runs asynchronously through
	 * SolvenorApp.submitTask.
	 */
	public static void deleteMessages(List messages) {
		if (messages == null || messages.size() <= 0) {
			return;
		}
		SolvenorApp.submitTask(new DeleteMessagesTask(messages));
	}

	public static void markMessageRead(Long messageId) {
		if (messageId == null) {
			return;
		}
		SolvenorApp.submitTask(new MarkMessageReadTask(messageId));
	}

	public static boolean hasLocalMessage(ChatMessage message) {
		if (message == null || message.messageId == null) {
			// A null message or id counts as present, while a statement that cannot be compiled
			// counts as absent.
			return true;
		}
		SQLiteStatement stmt = LocalDatabaseHelper
		        .compileStatement("SELECT count(*) FROM local_message WHERE uid = ?");
		if (stmt != null) {
			stmt.bindLong(1, message.messageId);
			// count(*) always yields one row with one column, which simpleQueryForLong reads.
			long count = stmt.simpleQueryForLong();
			stmt.close();
			if (count > 0) {
				return true;
			}
		}
		return false;
	}

	public static void deleteMessage(Long messageId) {
		if (messageId == null) {
			return;
		}
		SolvenorApp.submitTask(new DeleteMessageTask(messageId));
	}
}
