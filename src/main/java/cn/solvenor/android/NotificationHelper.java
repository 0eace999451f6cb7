/*
 * Turns server sync batches into status-bar notifications and alerts. handleMessageBatch applies
 * the batch's server time and settings, drops unknown types and messages already stored locally,
 * and checks each remaining message against the user's preferences. It then shows either one
 * detailed notification or a running-count summary, and stores every remaining message through
 * MessageInsertTask. One Notification object and one notification id are reused, so each show
 * replaces the last, and pendingCount carries the count between batches until cancelNotifications
 * resets it.
 */
package cn.solvenor.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.solvenor.android.activity.MessageActivity;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.cache.ChatMessage;
import cn.solvenor.android.cache.ChatSync;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.util.LocalMessageDao;
import cn.solvenor.android.util.NumberUtils;
import cn.solvenor.android.util.StringUtils;
import cn.solvenor.android.util.TimeUtils;
import cn.solvenor.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NotificationHelper {

	/**
	 * Created on the first getInstance call; the second null check inside the class lock stops a
	 * thread that also saw null from constructing another one.
	 */
	private static NotificationHelper instance = null;

	private NotificationManager notificationManager = null;
	/**
	 * Shared by both show methods; each call overwrites its ticker, time, number and event info.
	 */
	private Notification notification = null;
	private HashSet<Integer> allowedTypes = null;
	private String defaultTitle = null;
	private String countFormat = null;
	/**
	 * Messages counted into the shown notification since the last cancelNotifications; it decides
	 * between the detailed and the summary form.
	 */
	private int pendingCount = 0;

	public static NotificationHelper getInstance() {
		if (instance == null) {
			synchronized (NotificationHelper.class) {
				if (instance == null)
					instance = new NotificationHelper();
			}
		}
		return instance;
	}

	private NotificationHelper() {
		notificationManager = (NotificationManager) SolvenorApp
				.getService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();
		n.icon = R.drawable.alert;
		// Auto-cancel removes the notification when it is tapped, but pendingCount stays as it is
		// until cancelNotifications.
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		this.notification = n;
		SolvenorApp app = SolvenorApp.getInstance();
		this.defaultTitle = app.getString(R.string.notification_title);
		this.countFormat = app.getString(R.string.notification_count_format);
	}

	private void showPendingNotification(final int messageCount) {
		Notification n = notification;
		String title = defaultTitle;
		// Clearing the ticker stops a summary update from replaying the previous message's text,
		// which stays on the shared object otherwise.
		n.tickerText = null;
		n.when = System.currentTimeMillis();
		n.number = messageCount;
		SolvenorApp app = SolvenorApp.getInstance();
		Intent notificationIntent = new Intent(app, MessageActivity.class);
		// CLEAR_TOP reuses an existing MessageActivity; NEW_TASK is needed to start an activity
		// from the application context.
		notificationIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.putExtra("fromNotification", true);
		// A random request code keeps this PendingIntent from matching an earlier one built from
		// the same intent.
		PendingIntent contentIntent = PendingIntent.getActivity(app,
				NumberUtils.randomInt(1, 999999), notificationIntent, 0);
		n.setLatestEventInfo(app, title,
				String.format(countFormat, messageCount), contentIntent);
		// The fixed id makes this replace any notification this helper already shows.
		notificationManager.notify(1198901013, n);
	}

	/**
	 * The toast and the sound are independent: the toast needs the tip setting and non-null text,
	 * the sound only its own setting.
	 */
	private static void playAlert(String message) {
		if (AppSettings.isNotificationTipEnabled() && message != null) {
			ToastUtils.showToast(message);
		}
		if (AppSettings.isNotificationSoundEnabled()) {
			SolvenorApp.getInstance().getMediaPlayer().start();
		}
	}

	private void saveMessages(final List<ChatMessage> messages) {
		if (messages == null || messages.size() == 0)
			return;
		SolvenorApp.submitTask(new MessageInsertTask(this, messages));
	}

	/**
	 * Only types 1 to 5 and 10 to 20 pass; a null message or type is rejected before the set is
	 * built.
	 */
	private boolean isNotifiable(final ChatMessage message) {
		if (message == null || message.type == null)
			return false;
		if (allowedTypes == null) {
			this.allowedTypes = new HashSet<Integer>(16);
			this.allowedTypes.add(1);
			this.allowedTypes.add(2);
			this.allowedTypes.add(3);
			this.allowedTypes.add(4);
			this.allowedTypes.add(5);
			this.allowedTypes.add(10);
			this.allowedTypes.add(11);
			this.allowedTypes.add(12);
			this.allowedTypes.add(13);
			this.allowedTypes.add(14);
			this.allowedTypes.add(15);
			this.allowedTypes.add(16);
			this.allowedTypes.add(17);
			this.allowedTypes.add(18);
			this.allowedTypes.add(19);
			this.allowedTypes.add(20);
		}
		return allowedTypes.contains(message.type);
	}

	/**
	 * With the master flag off, only types 1 to 5 notify; with it on, types 10 to 18 follow their
	 * own preference flags and every other type notifies. Example: type 13 with notifyEnabled true
	 * returns friendNotifyEnabled.
	 */
	private static boolean shouldNotify(final ChatMessage m,
			boolean notifyEnabled, boolean refererNotifyEnabled,
			boolean groupInviteNotifyEnabled,
			boolean groupWaitingNotifyEnabled, boolean friendNotifyEnabled) {
		if (m.type == null) {
			return false;
		} else if (notifyEnabled) {
			if (m.type == 10) {
				return refererNotifyEnabled;
			} else if (m.type == 11 || m.type == 14 || m.type == 15
					|| m.type == 16 || m.type == 17 || m.type == 18) {
				return groupInviteNotifyEnabled;
			} else if (m.type == 12) {
				return groupWaitingNotifyEnabled;
			} else if (m.type == 13) {
				return friendNotifyEnabled;
			} else {
				return true;
			}
		} else {
			if (m.type == 2 || m.type == 1 || m.type == 3 || m.type == 4
					|| m.type == 5) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * True only when the message's amount and the session user id both exist and differ; a missing
	 * value on either side counts as not from another user.
	 */
	private static boolean isFromOtherUser(final ChatMessage m) {
		return m.amount != null && SessionManager.getUserUid() != null
				&& !m.amount.equals(SessionManager.getUserUid());
	}

	private void showNotification(final ChatMessage m) {

		if (isFromOtherUser(m))
			return;

		Notification n = notification;
		String title = StringUtils.isBlank(m.icon) ? defaultTitle : m.icon;
		// key becomes the ticker, and number 0 clears any count left by a summary.
		n.tickerText = m.key;
		n.when = System.currentTimeMillis();
		n.number = 0;

		SolvenorApp app = SolvenorApp.getInstance();
		Intent notificationIntent = new Intent(app, MessageActivity.class);
		notificationIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.putExtra("fromNotification", true);
		PendingIntent contentIntent = PendingIntent.getActivity(app,
				NumberUtils.randomInt(1, 999999), notificationIntent, 0);

		String text = buildMessageText(m);
		n.setLatestEventInfo(app, title, text, contentIntent);
		notificationManager.notify(1198901013, n);

		playAlert(text);
	}

	/**
	 * Non-blank content always wins. Otherwise a template is chosen by type, with placeholders for
	 * a missing nickname or game name, and a null or unlisted type gets a generic system text.
	 */
	private static String buildMessageText(final ChatMessage m) {
		String text = null;
		if (!StringUtils.isBlank(m.content)) {
			text = m.content;
		} else if (m.type != null) {
			if (m.type == 4) {
				MediaItem game = m.group;
				StringBuilder message = new StringBuilder();
				message.append("玩事儿出新版本");
				// Type 4 appends the group's md5 field, not its name.
				if (game != null && game.md5 != null)
					message.append(game.md5);
				message.append("啦！");
				text = message.toString();
			} else if (m.type == 3) {
				MediaItem game = m.group;
				StringBuilder message = new StringBuilder();
				message.append("精品游戏推荐");
				if (game != null && StringUtils.isNotBlank(game.name)) {
					message.append("【");
					message.append(game.name);
					message.append("】");
				}
				text = message.toString();
			} else if (m.type == 2 || m.type == 5) {
				text = "玩事正在搞活动，快来参加吧！";
			} else if (m.type == 1) {
				text = "嘿！快来看看朋友们都在玩啥好玩的吧！";
			} else if (m.type == 10) {
				UserInfo user = m.receiver;
				StringBuilder message = new StringBuilder();
				if (user != null && StringUtils.isNotBlank(user.nickname)) {
					message.append(user.nickname);
				} else {
					message.append("路人甲");
				}
				message.append("评论了你的动态。");
				text = message.toString();
			} else if (m.type == 12) {
				MediaItem game = m.group;
				StringBuilder message = new StringBuilder();
				message.append("恭喜你荣登");
				if (game != null && StringUtils.isNotBlank(game.name)) {
					message.append("【");
					message.append(game.name);
					message.append("】");
				} else {
					message.append("玩事儿排行榜");
				}
				message.append("的骨灰玩家宝座！");
				text = message.toString();
			} else if (m.type == 11 || m.type == 15 || m.type == 17) {
				UserInfo user = m.receiver;
				MediaItem game = m.group;
				StringBuilder message = new StringBuilder();
				if (user != null && StringUtils.isNotBlank(user.nickname)) {
					message.append(user.nickname);
				} else {
					message.append("路人甲");
				}
				if (game != null && StringUtils.isNotBlank(game.name)) {
					// Types 15, 17 and 11 each put their own phrase before the game name; with no
					// game name all three share one fallback sentence.
					if (m.type == 15) {
						message.append("想要挑战你玩的【");
					} else if (m.type == 17) {
						message.append("请求加入你玩的【");
					} else {
						message.append("邀请你一起玩【");
					}
					message.append(game.name);
					message.append("】");
				} else {
					message.append("想要和你一起玩。");
				}
				text = message.toString();
			} else if (m.type == 14 || m.type == 16 || m.type == 18) {
				UserInfo user = m.receiver;
				MediaItem game = m.group;
				StringBuilder message = new StringBuilder();
				if (user != null && StringUtils.isNotBlank(user.nickname)) {
					message.append(user.nickname);
				} else {
					message.append("路人甲");
				}
				if (game != null && StringUtils.isNotBlank(game.name)) {
					if (m.type == 14) {
						message.append("接受了你在【");
						message.append(game.name);
						message.append("】的邀请。");
					} else if (m.type == 18) {
						message.append("接受了你在【");
						message.append(game.name);
						message.append("】加入一起玩的请求。");
					} else {
						message.append("接受了你在【");
						message.append(game.name);
						message.append("】发起的挑战。");
					}
				} else {
					message.append("接受了你和Ta一起玩。");
				}
				text = message.toString();
			} else if (m.type == 13) {
				UserInfo user = m.receiver;
				StringBuilder message = new StringBuilder();
				if (user != null && StringUtils.isNotBlank(user.nickname)) {
					message.append(user.nickname);
				} else {
					message.append("路人甲");
				}
				message.append("关注了你，快去看看吧！");
				text = message.toString();
			} else if (m.type == 19 || m.type == 20) {
				MediaItem game = m.group;
				UserInfo opponent = m.receiver;
				String gameName = game != null && StringUtils.isNotBlank(game.name) ? game.name
						: "玩事儿";
				String userName = opponent != null
						&& StringUtils.isNotBlank(opponent.nickname) ? opponent.nickname
						: "路人甲";
				StringBuilder message = new StringBuilder();
				if (m.type == 19) {
					message.append("恭喜你在【").append(gameName).append("】中战胜了")
							.append(userName);
				} else if (m.type == 20) {
					message.append("啊哦，你在【").append(gameName).append("】中输给了")
							.append(userName);
				}
				message.append("快去看看吧！");
				text = message.toString();
			} else {
				text = "玩事儿系统消息";
			}
		} else {
			text = "玩事儿系统消息";
		}
		return text;
	}

	/**
	 * Server time and settings are applied before the empty check, so a batch without messages
	 * still updates them.
	 */
	public final void handleMessageBatch(final ChatSync sync) {

		if (sync == null)
			return;

		if (sync.time != null) {
			TimeUtils.setServerTimeOffset(sync.time.longValue());
		}

		if (sync.setting != null) {
			AppSettings.setConfig(sync.setting);
		}

		if (sync.messages == null || sync.messages.length <= 0)
			return;

		ChatMessage[] messages = sync.messages;

		if (messages == null || messages.length == 0)
			return;

		// Preferences are read once, and all five flags come from that snapshot for the whole
		// batch.
		Map<String, String> presets = AppSettings.getAllPrefs();
		boolean notifyEnabled = AppSettings.isFlagEnabledIn(presets, "ne");
		boolean refererNotifyEnabled = AppSettings.isFlagEnabledIn(presets,
				"rdne");
		boolean groupInviteNotifyEnabled = AppSettings.isFlagEnabledIn(presets,
				"gine");
		boolean groupWaitingNotifyEnabled = AppSettings
				.isFlagEnabledIn(presets, "gwne");
		boolean friendNotifyEnabled = AppSettings.isFlagEnabledIn(presets,
				"fne");

		// Fast path for a lone message when nothing is pending: show it in full, then save it
		// whether or not a notification was shown.
		if (messages.length == 1 && pendingCount == 0) {

			// Unknown types and messages already stored are dropped without saving, so a
			// redelivered message does not notify twice.
			if (!this.isNotifiable(messages[0])
					|| LocalMessageDao.hasLocalMessage(messages[0]))
				return;

			if (shouldNotify(messages[0], notifyEnabled, refererNotifyEnabled,
					groupInviteNotifyEnabled, groupWaitingNotifyEnabled,
					friendNotifyEnabled) && !isFromOtherUser(messages[0])) {
				this.pendingCount = 1;
				this.showNotification(messages[0]);
			}

			List<ChatMessage> list = new ArrayList<ChatMessage>(1);
			list.add(messages[0]);
			this.saveMessages(list);
			return;
		}

		if (messages != null && messages.length >= 2) {
			// Sorting newest expireTime first makes added.get(0) the newest message, and its text
			// is used for the alert.
			Arrays.sort(messages, new MessageComparator(this));
		}

		List<ChatMessage> added = new ArrayList<ChatMessage>(messages.length);
		List<ChatMessage> pending = new ArrayList<ChatMessage>(messages.length);
		ChatMessage firstMessage = null;
		// added holds the messages that notify and pending holds every new message of a known
		// type; only pending is saved, so silenced messages are still stored.
		for (int i = 0; i < messages.length; ++i) {
			if (!this.isNotifiable(messages[i])
					|| LocalMessageDao.hasLocalMessage(messages[i]))
				continue;
			if (shouldNotify(messages[i], notifyEnabled, refererNotifyEnabled,
					groupInviteNotifyEnabled, groupWaitingNotifyEnabled,
					friendNotifyEnabled) && !isFromOtherUser(messages[i])) {
				added.add(messages[i]);
			}
			pending.add(messages[i]);
		}

		int delta = added.size();
		// Example: with pendingCount 0, one added message is shown in full; with pendingCount 2,
		// three added give 5 and a summary reading 5. When none are added nothing is shown.
		if (delta == 1) {
			if (pendingCount == 0) {
				this.pendingCount = 1;
				this.showNotification(added.get(0));
			} else {
				this.pendingCount += delta;
				this.showPendingNotification(pendingCount);
				firstMessage = added.get(0);
			}
		} else if (delta > 1) {
			this.pendingCount += delta;
			this.showPendingNotification(pendingCount);
			firstMessage = added.get(0);
		}

		this.saveMessages(pending);

		// Only the summary paths set firstMessage, because the detailed path already played its
		// alert inside showNotification.
		if (firstMessage != null) {
			playAlert(buildMessageText(firstMessage));
		}
	}

	/**
	 * Resetting the counter lets the next lone message show in full again.
	 */
	public final void cancelNotifications() {
		this.pendingCount = 0;
		this.notificationManager
				.cancel(1198901013);
	}

	public final boolean hasPending() {
		return pendingCount > 0;
	}

}
