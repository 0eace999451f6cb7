/*
 * Abstract list adapter for ChatMessage rows. It binds each row into a reused ListItemViewHolder
 * and handles taps, long presses and a selection mode. The list given to setItems is kept by
 * reference and changed in place by deletions. In selection mode each message's isRead flag serves
 * as its selection mark, selectedCount tracks how many are marked, and subclasses learn of count
 * changes through onSelectedCountChanged. Outside selection mode a tap sets the message's status
 * to 2 and acts on it by type. On a message's first tap it is also recorded as read locally and,
 * for positive ids, on the server.
 */
package cn.solvenor.android.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.activity.DynamicActivity;
import cn.solvenor.android.activity.SolvenorActivity;
import cn.solvenor.android.activity.WebviewActivity;
import cn.solvenor.android.adapter.base.ReportingAdapter;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.download.DownloadManager;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.cache.ChatMessage;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.cache.ReceiptInfo;
import cn.solvenor.android.cache.StatusUser;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.model.data.TextMessage;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.LocalMessageDao;
import cn.solvenor.android.util.NumberUtils;
import cn.solvenor.android.util.TimeUtils;
import cn.solvenor.android.util.ViewUtils;

import java.util.LinkedList;
import java.util.List;

public abstract class MessageListAdapter extends ReportingAdapter implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	public MessageListAdapter(Context context) {
		super(context);
		// Fallback avatar for rows whose message has no receiver.
		defaultIcon = context.getResources().getDrawable(R.drawable.ic_launcher);
	}

	// Maps a request type (invite, challenge, join) to its reply type
	static Integer toReplyType(Integer type) {
		// type must be non-null, since intValue is called on it. Any type other than the three
		// listed gives null.
		if (type.intValue() == 11) {
			return Integer.valueOf(2);
		} else if (type.intValue() == 15) {
			return Integer.valueOf(4);
		} else if (type.intValue() == 17) {
			return Integer.valueOf(6);
		}
		return null;
	}

	/**
	 * Sends the reply through the inherited submitReport, with null as the third argument.
	 */
	void reply(MediaItem game, UserInfo user, Integer replyType) {
		submitReport(game, user, null, replyType);
	}

	/**
	 * Raw list whose elements the methods below cast to ChatMessage.
	 */
	private List items;
	private boolean selectionMode = false;
	/**
	 * The methods that change the isRead marks keep this count in step with them.
	 * setSelectionMode(false) resets it without calling onSelectedCountChanged.
	 */
	private int selectedCount = 0;

	/**
	 * Packs the title and the URL, placed in the body field, into a TextMessage JSON extra for
	 * WebviewActivity.
	 */
	private void openWebPage(String url, String title) {
		Intent intent = new Intent(context, WebviewActivity.class);
		TextMessage message = new TextMessage();
		message.title = title;
		message.body = url;
		CommonUtils.putJsonExtra(intent, message);
		context.startActivity(intent);
	}

	/**
	 * Sends count changes through the subclass hook. onItemClick instead updates the field
	 * directly and then calls the hook itself.
	 */
	private void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
		onSelectedCountChanged(selectedCount);
	}

	public abstract void onSelectedCountChanged(int count);

	private Drawable defaultIcon;

	@Override
	public final View bindView(int pos, View view) {
		ListItemViewHolder holder;
		// A new row inflates the layout once and keeps its holder in the view tag; a recycled row
		// reuses that holder.
		if (view == null) {
			view = inflateLayout(R.layout.list_item_2);
			holder = new ListItemViewHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (ListItemViewHolder) view.getTag();
		}
		final ChatMessage item = (ChatMessage) items.get(pos);

		String timespan = TimeUtils.formatRelativeTime(item.expireTime);
		holder.actionView.setText(timespan);

		final UserInfo u = item.receiver;
		if (u != null) {
			ViewUtils.setTextSafe(holder.titleView, u.nickname);
			holder.adapter.displayImage(holder.avatarView, u.remark);
			holder.adapter.attachTouchListener(holder.avatarView);
			holder.avatarView.setTag(u);
			holder.avatarView.setOnClickListener(holder.adapter);

			final Integer gender = u.gender;
			CommonUtils.setGenderIcon(holder.iconView, gender);
		} else {
			ViewUtils.hide(holder.iconView);
			holder.avatarView.setImageDrawable(holder.adapter.defaultIcon);
			holder.avatarView.setOnTouchListener(null);
			holder.avatarView.setTag(null);
			holder.avatarView.setOnClickListener(null);
		}

		// Title order: item.icon if set; otherwise a fixed label for types 3 and 4; otherwise the
		// receiver's nickname; otherwise the system-message label.
		final String userName;
		if (item.icon != null) {
			userName = item.icon;
		} else {
			final Integer type = item.type;
			if (type != null) {
				switch (type) {
				case 3:
					userName = "玩事儿游戏推荐";
					break;
				case 4:
					userName = "玩事儿新版本更新";
					break;
				default:
					if (item.receiver != null && item.receiver.nickname != null) {
						userName = item.receiver.nickname;
					} else {
						userName = "玩事儿系统消息";
					}
					break;
				}
			} else {
				if (item.receiver != null && item.receiver.nickname != null) {
					userName = item.receiver.nickname;
				} else {
					userName = "玩事儿系统消息";
				}
			}
		}
		holder.titleView.setText(userName);

		final Integer type = item.type;
		if (type != null) {
			// Types 1 to 5 and null never get a subtitle. Type 10 builds one from the detail type,
			// types 11 to 20 have fixed phrases, and any other type hides it.
			if (type != 2 && type != 1 && type != 3 && type != 4 && type != 5) {
				ViewUtils.show(holder.subtitleView);

				if (type == 10) {
					StringBuilder action = new StringBuilder();
					action.append("评论了你");

					final ReceiptInfo reviewData = item.detail;

					if (reviewData != null && reviewData.type != null) {
						final Integer reviewType = reviewData.type;

						// Example: detail type 5 gives the install phrase, 2 or 3 the
						// posted-content phrase, and any other type, or a missing detail type,
						// gives the generic activity phrase.
						if (reviewType == 1) {
							action.append(" 正在玩");
						} else if (reviewType == 5) {
							action.append(" 安装了");
						} else if (reviewType == 4) {
							action.append(" 胜出了");
						} else if (reviewType == 3 || reviewType == 2) {
							action.append("发表的内容");
						} else {
							action.append("的动态");
						}
					} else {
						action.append("的动态");
					}

					String feedMessage = action.toString();
					holder.subtitleView.setText(feedMessage);
				} else if (type == 12) {
					holder.subtitleView.setText("恭喜你胜出");
				} else if (type == 13) {
					holder.subtitleView.setText("关注了你");
				} else if (type == 11) {
					holder.subtitleView.setText("邀请你玩");
				} else if (type == 15) {
					holder.subtitleView.setText("挑战了你玩的");
				} else if (type == 17) {
					holder.subtitleView.setText("请求加入你玩的");
				} else if (type == 14) {
					holder.subtitleView.setText("接受了你的邀请");
				} else if (type == 16) {
					holder.subtitleView.setText("接受了你的挑战");
				} else if (type == 18) {
					holder.subtitleView.setText("接受了你的加入");
				} else if (type == 20) {
					holder.subtitleView.setText("在游戏中战胜了你");
				} else if (type == 19) {
					holder.subtitleView.setText("在游戏中输给了你");
				} else {
					ViewUtils.hide(holder.subtitleView);
				}
			} else {
				ViewUtils.hide(holder.subtitleView);
			}
		} else {
			ViewUtils.hide(holder.subtitleView);
		}

		final MediaItem gameInfo = item.group;
		// The game block appears only when the group has both a groupId and a name.
		if (gameInfo != null && gameInfo.groupId != null
				&& gameInfo.name != null) {
			ViewUtils.show(holder.detailContainer);

			String logo = gameInfo.imageUrl;
			holder.adapter.displayImageWithPlaceholder(holder.gameLogoView, logo);
			holder.adapter.attachTouchListener(holder.gameLogoView);
			holder.gameLogoView.setTag(gameInfo);
			holder.gameLogoView.setOnClickListener(holder.adapter);
			holder.detailTitleView.setText(gameInfo.name);
			final Integer playCount = gameInfo.playCount;
			holder.detailInfoView.setText(NumberUtils.orZero(playCount).toString());
			ViewUtils.setTextSafe(holder.detailSubtitleView, NumberUtils.orZero(gameInfo.category).toString());
		} else {
			ViewUtils.hide(holder.detailContainer);
		}

		// Message content takes priority. A type 10 message without content falls back to the
		// detail's content, but only for detail types 2 and 3.
		if (item.content != null) {
			ViewUtils.show(holder.statusView);
			holder.statusView.setText(item.content);
		} else if (item.type != null && item.type == 10 && item.detail != null
				&& item.detail.type != null) {
			if ((item.detail.type == 3 || item.detail.type == 2)
					&& item.detail.content != null) {
				holder.statusView.setText(item.detail.content);
				ViewUtils.show(holder.statusView);
			} else {
				ViewUtils.hide(holder.statusView);
			}
		} else {
			ViewUtils.hide(holder.statusView);
		}

		// In selection mode the badge is a checkbox that reflects isRead; otherwise it is hidden.
		if (holder.adapter.selectionMode) {
			if (item.isRead != null && item.isRead) {
				holder.badgeView.setImageResource(R.drawable.checkbox_selected);
			} else {
				holder.badgeView
						.setImageResource(R.drawable.checkbox_unselected);
			}

			ViewUtils.show(holder.badgeView);
		} else {
			ViewUtils.hide(holder.badgeView);
		}

		holder.updateTextColors(item);

		return view;
	}

	/**
	 * A tap on the user avatar or the game logo opens the UserInfo or MediaItem stored in the
	 * view's tag; a null tag does nothing.
	 */
	@Override
	public final void handleClick(View view) {
		final int id = view.getId();

		if (id == R.id.user_logo) {
			final UserInfo user = (UserInfo) view.getTag();
			if (user != null) {
				openUserDetail(user);
			}
		} else if (id == R.id.game_logo) {
			final MediaItem gameInfo = (MediaItem) view.getTag();
			if (gameInfo != null) {
				openGameDetail(gameInfo);
			}
		}
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public final void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;

		// Leaving selection mode clears every mark and the count; entering it keeps any existing
		// marks.
		if (!selectionMode) {
			for (ChatMessage m : (List<ChatMessage>) items) {
				m.isRead = false;
			}

			selectedCount = 0;
		}

		notifyDataSetChanged();
	}

	public final boolean isSelectionMode() {
		return selectionMode;
	}

	/**
	 * Deletes every marked message from both the list and the local store, and shows the toast
	 * only if something was deleted. The count is reset and reported either way.
	 */
	public final void deleteSelected() {
		List toDelete = new LinkedList();

		for (ChatMessage m : (List<ChatMessage>) items) {
			if (m.isRead != null && m.isRead) {
				toDelete.add(m);
			}
		}

		if (toDelete.size() > 0) {
			items.removeAll(toDelete);
			LocalMessageDao.deleteMessages(toDelete);
			notifyDataSetChanged();

			SolvenorApp.showToastResource(R.string.message_deleted);
		}

		setSelectedCount(0);
	}

	/**
	 * An empty list is never all selected, because a count of 0 returns false.
	 */
	public final boolean isAllSelected() {
		return (selectedCount == items.size() && selectedCount != 0);
	}

	public final void selectAll() {
		for (ChatMessage m : (List<ChatMessage>) items) {
			m.isRead = true;
		}

		setSelectedCount(items.size());
		notifyDataSetChanged();
	}

	public final void clearSelection() {
		for (ChatMessage m : (List<ChatMessage>) items) {
			m.isRead = false;
		}

		setSelectedCount(0);
		notifyDataSetChanged();
	}

	/**
	 * getCount, getItem and isEmpty treat a null list as empty. The other methods dereference the
	 * list, so setItems must have been called first.
	 */
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public boolean isEmpty() {
		return items == null || items.size() == 0;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The row id, not the position, is used as the list index.
		ChatMessage msg = (ChatMessage) items.get((int) id);

		if (selectionMode) {
			if (msg.isRead != null && msg.isRead) {
				msg.isRead = false;
				--selectedCount;
			} else {
				msg.isRead = true;
				++selectedCount;
			}

			notifyDataSetChanged();
			onSelectedCountChanged(selectedCount);
		} else {
			// isUnread is read before status is set to 2, so only a message's first tap counts as
			// unread. This limits the reply dialog for types 11, 15 and 17 to a single showing.
			boolean isUnread = (msg.status == null || msg.status == 1);
			msg.status = 2;

			final Integer type = msg.type;
			switch (type) {
			case 1:
				break;
			case 2:
				if (msg.url != null) {
					String name = msg.icon != null ? msg.icon : "活动";
					openWebPage(msg.url, name);
				}
				break;
			case 3:
				if (msg.group != null && msg.group.downloadUrl != null) {
					DownloadManager.getInstance().startDownload(msg.group);
				}
				break;
			case 4:
				if (msg.group != null && msg.group.downloadUrl != null) {
					DownloadManager.getInstance().startDownload(msg.group);
				} else if (msg.url != null) {
					String name = msg.icon != null ? msg.icon : "玩事儿版本更新";
					openWebPage(msg.url, name);
				}
				break;
			// Opens SolvenorActivity on the files section and finishes the current activity.
			// Nothing happens when the context is not an Activity.
			case 5:
				if (this.context instanceof Activity) {
					Activity activity = (Activity) this.context;
					Intent intent = new Intent(this.context,
							SolvenorActivity.class);
					intent.putExtra(SolvenorActivity.EXTRA_FRAGMENT_ID,
							R.id.nav_files);
					activity.startActivity(intent);
					activity.finish();
				}
				break;
			case 10:
				// Requires a detail date. The detail's type, date and content go into
				// PlaylistEntry's dateTime, duration and content, along with the current session
				// user and the message's group.
				if (msg.detail != null && msg.detail.date != null) {
					ReceiptInfo review = msg.detail;

					PlaylistEntry playEntry = new PlaylistEntry();
					playEntry.dateTime = review.type;
					playEntry.duration = review.date;
					playEntry.content = review.content;
					playEntry.user = SessionManager.getUserInfo();
					playEntry.group = msg.group;

					Intent intent = new Intent(this.context,
							DynamicActivity.class);
					CommonUtils.putJsonExtra(intent, playEntry);
					this.context.startActivity(intent);
				}
				break;
			case 13:
				if (msg.receiver != null && msg.receiver.userId != null) {
					openUserDetail(msg.receiver);
				}
				break;
			// Acceptance notices have no tap action beyond being marked read.
			case 16:
			case 14:
			case 18:
				break;
			case 12:
				if (msg.group != null && msg.group.groupId != null) {
					openGameDetail(msg.group);
				}
				break;
			case 11:
			case 15:
			case 17:
				// Both buttons share one ItemDialogListener built with the game, the type and the
				// sender. The dialog text and the positive button label depend on the type.
				if (isUnread && msg.group != null && msg.group.groupId != null
						&& msg.receiver != null && msg.receiver.userId != null) {
					final MediaItem gameData = msg.group;
					final UserInfo userInfo = msg.receiver;

					final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
							this.context);
					final String contentText;
					final String positiveText;
					ItemDialogListener clickListener = new ItemDialogListener(
							this, gameData, type, userInfo);

					if (type == 11) {
						contentText = this.context
								.getString(R.string.reply_invite);
						positiveText = this.context
								.getString(R.string.action_accept_lower);
					} else if (type == 15) {
						contentText = this.context
								.getString(R.string.reply_challenge);
						positiveText = this.context
								.getString(R.string.action_accept_lower);
					} else if (type == 17) {
						contentText = this.context
								.getString(R.string.reply_join);
						positiveText = this.context
								.getString(R.string.action_approve);
					} else {
						contentText = null;
						positiveText = null;
					}

					alertBuilder.setIcon(R.drawable.ic_alert)
							.setTitle(R.string.alert_dialog_title)
							.setMessage(contentText)
							.setPositiveButton(positiveText, clickListener)
							.setNegativeButton(R.string.action_decline,
									clickListener);
					alertBuilder.create().show();
				}
				break;
			// Types 19 and 20 open the game; any other unlisted type is only marked.
			default:
				if (msg.type == 19 || msg.type == 20) {
					if (msg.group != null && msg.group.groupId != null) {
						openGameDetail(msg.group);
					}
				}
				break;
			}

			notifyDataSetChanged();

			// The local store is updated for every unread message. The server is told only for
			// positive message ids, which are passed in StatusUser.userId.
			if (isUnread) {
				LocalMessageDao.markMessageRead(msg.messageId);

				if (msg.messageId > 0) {
					StatusUser status = new StatusUser();
					status.userId = msg.messageId;
					ApiClient.sendStatusUser(status);
				}
			}
		}
	}

	/**
	 * Deletes the message at once, with no confirmation, from both the list and the local store,
	 * again using the row id as the index. If the message was marked in selection mode, the count
	 * drops by one. Returning true consumes the long press, so no item click follows.
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		ChatMessage message = (ChatMessage) this.items.get((int) id);
		this.items.remove((int)id);
		if (selectionMode && message.isRead != null && message.isRead) {
			setSelectedCount(selectedCount - 1);
		}
		
		notifyDataSetChanged();
		SolvenorApp.showToastResource(R.string.message_deleted);
		LocalMessageDao.deleteMessage(message.messageId);
		return true;
	}
}
