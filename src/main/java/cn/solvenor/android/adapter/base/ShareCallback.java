package cn.solvenor.android.adapter.base;

import android.content.Context;

import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.weibo.QqLoginListener;

import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * Finishes the share path started by ShareDialogSimpleListener. When the Tencent login completes,
 * it first runs the parent listener's completion handling. It then launches the game and submits a
 * type 1 report with no time, reaching the adapter through the dialog listener.
 */
final class ShareCallback extends QqLoginListener {
	final ShareDialogSimpleListener dialogListener;
	private final MediaItem game;
	private final UserInfo user;

	ShareCallback(final ShareDialogSimpleListener shareDialogSimpleListener,
			final Context context, final Tencent tencent, final MediaItem item,
			final UserInfo userInfo) {
		super(context, tencent);
		this.dialogListener = shareDialogSimpleListener;
		this.game = item;
		this.user = userInfo;
	}

	@Override
	public final void onComplete(final JSONObject jsonObject) {
		super.onComplete(jsonObject);
		AppInfo.launchGame(this.dialogListener.adapter.context, this.game);
		this.dialogListener.adapter.submitReport(this.game, this.user, null,
				Integer.valueOf(1));
	}
}
