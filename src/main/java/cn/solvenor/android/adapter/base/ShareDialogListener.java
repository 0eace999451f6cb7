package cn.solvenor.android.adapter.base;

import android.content.DialogInterface;

import cn.solvenor.android.activity.SolvenorActivity;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;

import com.tencent.tauth.Tencent;

/**
 * Answers the share dialog that confirmReportWithTime shows for an installed game when there is no
 * complete session. Any button dismisses it. The positive one starts a Tencent login from the
 * hosting activity with scope "all", handing the result to TimedShareCallback.
 */
final class ShareDialogListener implements DialogInterface.OnClickListener {
    final ReportingAdapter adapter;
    private final MediaItem game;
    private final UserInfo user;
    private final Long time;

    ShareDialogListener(final ReportingAdapter reportingAdapter, final MediaItem item, final UserInfo userInfo, final Long dateTime) {
        super();
        this.adapter = reportingAdapter;
        this.game = item;
        this.user = userInfo;
        this.time = dateTime;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int n) {
        dialog.dismiss();
        if (n != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        // The adapter's context must be a SolvenorActivity, which supplies the Tencent instance;
        // any other context throws.
        if (!(this.adapter.context instanceof SolvenorActivity)) {
            throw new IllegalArgumentException("context is not instance of SolvenorActivity");
        }
        final SolvenorActivity solvenorActivity = (SolvenorActivity) this.adapter.context;
        final Tencent tencent = solvenorActivity.getTencent();
        // The callback gets this listener to reach the adapter, plus the game, user and time, so
        // it can launch the game and report once the login completes.
        tencent.login(solvenorActivity, "all", new TimedShareCallback(this, solvenorActivity, tencent, this.game, this.user, this.time));
    }
}
