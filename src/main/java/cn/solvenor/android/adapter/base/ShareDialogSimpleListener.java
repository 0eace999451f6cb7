/*
 * Answers the share dialog that confirmReport shows for an installed game when there is no
 * complete session. Any button dismisses it. The positive one starts a Tencent login from the
 * hosting activity with scope "all". Once that login completes, ShareCallback launches the game
 * and reports it, with no time carried along.
 */
package cn.solvenor.android.adapter.base;

import android.content.DialogInterface;

import cn.solvenor.android.activity.SolvenorActivity;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;

import com.tencent.tauth.Tencent;

final class ShareDialogSimpleListener implements DialogInterface.OnClickListener {
	final ReportingAdapter adapter;
	private final MediaItem game;
	private final UserInfo user;

	ShareDialogSimpleListener(final ReportingAdapter reportingAdapter,
			final MediaItem item, final UserInfo userInfo) {
		super();
		this.adapter = reportingAdapter;
		this.game = item;
		this.user = userInfo;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int n) {
		dialog.dismiss();
		if (n != DialogInterface.BUTTON_POSITIVE) {
			return;
		}
		// Needs a SolvenorActivity context for its Tencent instance; any other context throws.
		if (!(this.adapter.context instanceof SolvenorActivity)) {
			throw new IllegalArgumentException(
					"context is not instance of SolvenorActivity");
		}
		final SolvenorActivity solvenorActivity = (SolvenorActivity) this.adapter.context;
		final Tencent tencent = solvenorActivity.getTencent();
		tencent.login(solvenorActivity, "all", new ShareCallback(this,
				solvenorActivity, tencent, this.game, this.user));
	}
}
