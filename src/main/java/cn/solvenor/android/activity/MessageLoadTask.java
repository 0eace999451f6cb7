/*
 * Reads stored messages from the local_message table for MessageActivity, newest first. The query
 * keeps the signed-in user's messages plus those with no user, or only a fixed set of types when
 * no user is signed in. Each row becomes a ChatMessage, with the user, game and dynamic columns
 * decoded from JSON text. The finished list, empty if nothing was read, is handed to a
 * MessageLoadedTask through activity.post.
 */
package cn.solvenor.android.activity;

import android.database.Cursor;

import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.cache.ChatMessage;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.ReceiptInfo;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.util.LocalDatabaseHelper;
import cn.solvenor.android.util.StringUtils;
import cn.solvenor.android.weibo.BackgroundTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

final class MessageLoadTask extends BackgroundTask {

	final MessageActivity activity;

	MessageLoadTask(MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void execute() {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM local_message ");
		Long user_uid = SessionManager.getUserUid();
		if (user_uid != null) {
			// The uid is appended as decimal text, giving for example "WHERE user_uid = 42 OR
			// user_uid IS NULL ", so rows without any user are listed for everyone.
			sql.append("WHERE user_uid = ").append(user_uid).append(" OR user_uid IS NULL ");
		} else {
			// Without a signed-in user only these message types are listed
			sql.append("WHERE type IN(").append(2).append(",").append(1).append(",").append(3).append(",").append(4).append(",").append(5).append(") ");
		}
		sql.append("ORDER BY created_time DESC");
		Cursor cursor = LocalDatabaseHelper.rawQuery(sql.toString());
		List<ChatMessage> messages;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Column indexes are looked up once, before the loop, rather than for every row.
				int uid_index = cursor.getColumnIndex("uid");
				int created_time_index = cursor.getColumnIndex("created_time");
				int type_index = cursor.getColumnIndex("type");
				int user_index = cursor.getColumnIndex("user");
				int group_index = cursor.getColumnIndex("game");
				int dynamic_index = cursor.getColumnIndex("dynamic");
				int title_index = cursor.getColumnIndex("title");
				int content_index = cursor.getColumnIndex("content");
				int url_index = cursor.getColumnIndex("url");
				int status_index = cursor.getColumnIndex("status");
				// The list is sized from the row count, so adding rows does not grow it.
				messages = new ArrayList<ChatMessage>(cursor.getCount());
				do {
					ChatMessage message = new ChatMessage();
					message.messageId = cursor.getLong(uid_index);
					message.expireTime = cursor.getLong(created_time_index);
					message.type = cursor.getInt(type_index);
					message.icon = cursor.getString(title_index);
					message.content = cursor.getString(content_index);
					message.url = cursor.getString(url_index);
					int status = cursor.getInt(status_index);
					// Any status other than 1 or 2 is stored as 1, so a row with status 0 or 7 is
					// read as 1.
					if (status != 2 && status != 1) {
						status = 1;
					}
					message.status = status;
					String user_string = cursor.getString(user_index);
					// A null or blank column leaves receiver null rather than an empty UserInfo;
					// the game and dynamic columns below follow the same rule.
					if (StringUtils.isNotBlank(user_string)) {
						message.receiver = new UserInfo();
						message.receiver.fromJsonString(user_string);
					}
					String group_string = cursor.getString(group_index);
					if (StringUtils.isNotBlank(group_string)) {
						message.group = new MediaItem();
						message.group.fromJsonString(group_string);
					}
					String dynamic_string = cursor.getString(dynamic_index);
					if (StringUtils.isNotBlank(dynamic_string)) {
						message.detail = new ReceiptInfo();
						message.detail.fromJsonString(dynamic_string);
					}
					messages.add(message);
				} while (cursor.moveToNext());
				// The cursor is closed on both the filled and the empty branch once reading ends.
				cursor.close();
			} else {
				cursor.close();
				// An empty result still yields a list, so the activity clears its items and ends
				// the refresh instead of receiving null.
				messages = new LinkedList<ChatMessage>();
			}
		} else {
			messages = new LinkedList<ChatMessage>();
		}
		// The adapter is not touched here. The list goes to MessageLoadedTask, which the activity
		// runs through post.
		activity.post(new MessageLoadedTask(this, messages));
	}

}
