package cn.solvenor.android.activity;

import java.util.List;

import cn.solvenor.android.cache.ChatMessage;
import cn.solvenor.android.weibo.BackgroundTask;

/**
 * Applies a list read by MessageLoadTask to MessageActivity. It sets the adapter's items, ends the
 * pull refresh and then updates the empty state, so the empty check sees the new items.
 */
final class MessageLoadedTask extends BackgroundTask {

	private final List<ChatMessage> messages;
	final MessageLoadTask task;

	MessageLoadedTask(MessageLoadTask task, List<ChatMessage> messages) {
		super();
		this.task = task;
		this.messages = messages;
	}

	@Override
	public final void execute() {
		task.activity.adapter.setItems(messages);
		task.activity.refreshList.onRefreshDone();
		task.activity.updateEmptyState();
	}

}
