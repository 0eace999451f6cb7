package cn.solvenor.android.activity;

import android.content.Context;
import android.content.Intent;

import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.safe.SafeBroadcastReceiver;
import cn.solvenor.android.util.CommonUtils;

/**
 * Keeps GameActivity in step with three app broadcasts. A reply-count increase bumps one dynamic's
 * count in the adapter. A new dynamic from the same group is inserted at the top. Installation of
 * the game's package refreshes the header's favorite icon.
 */
final class GameBroadcastReceiver extends SafeBroadcastReceiver {

	final GameActivity activity;

	GameBroadcastReceiver(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void doReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("cn.solvenor.android.action.DYNAMIC_REPLY_COUNT_INCREASED".equals(action)) {
			// -1 is the default when the extra is absent, and the check below skips the update in
			// that case.
			Long dynamic_uid = intent.getLongExtra("dynamicUid", -1);
			if (!Long.valueOf(-1).equals(dynamic_uid)) {
				activity.gameAdapter.incrementCount(dynamic_uid);
			}
		} else if ("cn.solvenor.android.action.NEW_DYNAMIC".equals(action)) {
			if (activity.gameInfo != null && activity.gameInfo.groupId != null) {
				PlaylistEntry playlist_entry = CommonUtils.getJsonExtra(intent, PlaylistEntry.class);
				// The entry is shown only when both it and the screen carry a group id and the two
				// are equal; a null anywhere along that chain drops it.
				if (playlist_entry != null && playlist_entry.group != null && playlist_entry.group.groupId != null && activity.gameInfo.groupId.equals(playlist_entry.group.groupId)) {
					activity.gameAdapter.addFirst(playlist_entry);
				}
			}
		} else if ("cn.solvenor.android.action.PACKAGE_INSTALLED".equals(action)) {
			String package_name = intent.getStringExtra("packageName");
			// Calling equals on package_name means a missing extra never matches gameInfo.path.
			if (package_name != null && package_name.equals(activity.gameInfo.path)) {
				activity.headerView.updateFavoriteIcon();
			}
		}
	}

}
