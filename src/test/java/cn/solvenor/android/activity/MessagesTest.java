/*
 * Tests push messages and the message list. message builds a message from player 9001, addressed
 * through its amount field to the signed-in uid. push broadcasts messages in the push service's
 * JSON form and polls LocalMessageDao until each one is stored. openMessages waits for an exact
 * row count, where the welcome message always counts one. notification reads the posted
 * notification by its fixed id. lastReport scans the server's reports from newest to oldest for
 * the last one of a given type. The tests cover notifying and listing, ignoring messages for
 * another user, opening and marking read, opening a commented post, deleting everything, and
 * answering invitations.
 */
package cn.solvenor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.solvenor.android.AppTestBase;
import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.ChatMessage;
import cn.solvenor.android.cache.ChatSync;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.MessageStatus;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.cache.ReceiptInfo;
import cn.solvenor.android.cache.StatusUser;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.model.parcel.JsonBean;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.LocalMessageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotification;

/**
 * Push messages: notified and stored; the message list opens, marks read, deletes and answers them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestBase {

	/** A message from player 9001 to the signed-in user. */
	private static ChatMessage message(long id, int type) {
		ChatMessage m = new ChatMessage();
		m.messageId = id;
		m.type = type;
		// Expiry is now plus the id in milliseconds; for 7001 that is 7001 ms ahead.
		m.expireTime = System.currentTimeMillis() + id;
		// amount holds the addressee's uid and is read at build time, so messages are built after
		// signIn; tests change it to address someone else.
		m.amount = SessionManager.getUserUid();
		m.receiver = new UserInfo();
		m.receiver.userId = 9001L;
		m.receiver.nickname = "小明";
		return m;
	}

	/** As the push service hands messages to the app; waits until they are stored. */
	private static void push(ChatMessage... messages) throws Exception {
		ChatSync sync = new ChatSync();
		sync.messages = messages;
		SolvenorApp.getInstance().sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
				.putExtra("message_string", sync.toJsonString("UTF-8")));
		for (ChatMessage m : messages) {
			// Each message is waited for on its own; messages for another user must reach the
			// store too, or this wait never ends.
			waitUntil(() -> LocalMessageDao.hasLocalMessage(m));
		}
	}

	private static MessageActivity openMessages(int count) throws Exception {
		MessageActivity activity = open(MessageActivity.class, new Intent());
		// An exact count: the list starts with the welcome message, so one pushed message gives 2
		// rows.
		waitUntil(() -> activity.adapter.getCount() == count);
		return activity;
	}

	private static ShadowNotification notification() {
		NotificationManager manager = (NotificationManager) SolvenorApp.getService(Context.NOTIFICATION_SERVICE);
		return shadowOf(shadowOf(manager).getNotification(1198901013));
	}

	private <T extends JsonBean> T lastReport(Class<T> type) {
		// Walks from the end, so the newest report of the type wins; returns null if there is
		// none.
		for (int i = server.reports.size() - 1; i >= 0; i--) {
			if (type.isInstance(server.reports.get(i))) {
				return type.cast(server.reports.get(i));
			}
		}
		return null;
	}

	@Test
	public void pushMessageIsNotifiedStoredAndListed() throws Exception {
		signIn("qq-push");
		MessageActivity activity = openMessages(1);
		push(message(7001L, 13));
		assertEquals("小明关注了你，快去看看吧！", notification().getContentText());
		// The push also starts the app's media player.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(SolvenorApp.getInstance().getMediaPlayer()).getState());
		// The open list reloads: newest first, above the welcome message.
		waitUntil(() -> activity.adapter.getCount() == 2);
		assertEquals(Long.valueOf(7001L), ((ChatMessage) activity.adapter.getItem(0)).messageId);
	}

	@Test
	public void pushMessageForAnotherUserIsNeitherNotifiedNorListed() throws Exception {
		signIn("qq-other");
		ChatMessage other = message(7002L, 13);
		// The signed-in uid plus 1 addresses a different user.
		other.amount = SessionManager.getUserUid() + 1;
		other.content = "给别人的";
		ChatMessage alone = message(7008L, 13);
		alone.amount = other.amount;
		push(alone);
		// The other user's message is sent alone first and then in a batch; only 7003 is expected
		// in the notification and the list.
		push(other, message(7003L, 13));
		// Only the signed-in user's message is notified, in full, and listed; the other user's,
		// alone or in a batch, count for nothing.
		assertEquals("小明关注了你，快去看看吧！", notification().getContentText());
		MessageActivity activity = openMessages(2);
		assertEquals(Long.valueOf(7003L), ((ChatMessage) activity.adapter.getItem(0)).messageId);
	}

	@Test
	public void openingAMessageOpensItsUserAndMarksItRead() throws Exception {
		signIn("qq-read");
		push(message(7004L, 13));
		MessageActivity activity = openMessages(2);
		activity.adapter.onItemClick(null, null, 0, 0);
		Intent user = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
		assertEquals(Long.valueOf(9001L), CommonUtils.getJsonExtra(user, UserInfo.class).userId);
		waitUntil(() -> lastReport(StatusUser.class) != null);
		// The read report is a StatusUser whose userId holds the message id 7004.
		assertEquals(Long.valueOf(7004L), lastReport(StatusUser.class).userId);
		// Stored as read: a reload keeps status 2.
		activity.reloadMessages();
		waitUntil(() -> Integer.valueOf(2).equals(((ChatMessage) activity.adapter.getItem(0)).status));
	}

	@Test
	public void commentMessageOpensItsPostFetchedAnew() throws Exception {
		SolvenorApp.getInstance().initImageLoader();
		signIn("qq-comment");
		Intent intent = new Intent();
		CommonUtils.putJsonExtra(intent, message(0L, 0).receiver);
		UserActivity page = open(UserActivity.class, intent);
		waitUntil(() -> !page.adapter.isEmpty());
		ChatMessage comment = message(7005L, 10);
		comment.detail = new ReceiptInfo();
		comment.detail.messageId = 1L;
		// The detail copies the duration of 9001's first post, with id 1 and type 3, so the
		// message points at that post.
		comment.detail.date = ((PlaylistEntry) page.adapter.getItem(0)).duration;
		comment.detail.type = 3;
		push(comment);
		MessageActivity activity = openMessages(2);
		activity.adapter.onItemClick(null, null, 0, 0);
		// The message carries only the post's id: the post page asks the server for the rest.
		DynamicActivity post = open(DynamicActivity.class, shadowOf(activity).getNextStartedActivity());
		// createTime was not in the message, so once it is set the post was fetched from the
		// server.
		waitUntil(() -> ((PlaylistEntry) post.headerAdapter.getItem(0)).createTime != null);
		assertEquals("今天挖到了稀有矿石", ((PlaylistEntry) post.headerAdapter.getItem(0)).content);
	}

	@Test
	public void selectAllAndDeleteEmptiesTheList() throws Exception {
		MessageActivity activity = openMessages(1);
		ChatMessage welcome = (ChatMessage) activity.adapter.getItem(0);
		activity.findViewById(R.id.message_edit).performClick();
		activity.findViewById(R.id.message_select_all).performClick();
		assertTrue(activity.adapter.isAllSelected());
		activity.findViewById(R.id.message_delete).performClick();
		// The list empties at once, while removal from the store is polled for afterwards.
		assertTrue(activity.adapter.isEmpty());
		assertEquals(View.GONE, activity.findViewById(R.id.message_edit_bar).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.message_empty).getVisibility());
		// Gone from the store too.
		waitUntil(() -> !LocalMessageDao.hasLocalMessage(welcome));
	}

	@Test
	public void invitationsAreDeclinedOrAccepted() throws Exception {
		signIn("qq-invite");
		ChatMessage invite = message(7006L, 11);
		invite.group = new MediaItem();
		invite.group.groupId = 101L;
		invite.group.name = "星际矿工";
		invite.group.path = "cn.example.starminer";
		ChatMessage challenge = message(7007L, 15);
		challenge.group = invite.group;
		push(invite, challenge);
		MessageActivity activity = openMessages(3);

		// The newest, the challenge, declined: nothing is sent, so the answer below is the only reply.
		activity.adapter.onItemClick(null, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idles so the work the dialog button posted runs before the next click.
		shadowOf(Looper.getMainLooper()).idle();

		activity.adapter.onItemClick(null, null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.reply_invite), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The game is not installed and has no download: its market page opens.
		assertEquals("market://details?id=cn.example.starminer", shadowOf(activity).getNextStartedActivity().getDataString());
		waitUntil(() -> lastReport(MessageStatus.class) != null);
		MessageStatus reply = lastReport(MessageStatus.class);
		// The accepted reply is a MessageStatus with mode 2 for game 101, addressed to the sender,
		// 9001.
		assertEquals(Integer.valueOf(2), reply.mode);
		assertEquals(Long.valueOf(101L), reply.groupId);
		assertEquals(Long.valueOf(9001L), reply.userId);
	}
}
