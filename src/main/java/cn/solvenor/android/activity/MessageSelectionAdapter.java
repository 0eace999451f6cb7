package cn.solvenor.android.activity;

import android.content.Context;

import cn.solvenor.android.adapter.MessageListAdapter;

/**
 * Message list adapter that reports selection changes to MessageActivity. Each change updates the
 * delete count and the select-all icon, and edit mode is left once the adapter holds no messages.
 */
final class MessageSelectionAdapter extends MessageListAdapter {

	final MessageActivity activity;

	MessageSelectionAdapter(MessageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSelectedCountChanged(int count) {
		activity.updateDeleteCount(count);
		activity.updateSelectAllIcon();
		if (activity.adapter.isEmpty()) {
			activity.exitEditMode();
		}
	}

}
