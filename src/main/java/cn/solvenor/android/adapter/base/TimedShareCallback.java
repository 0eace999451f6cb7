package cn.solvenor.android.adapter.base;

import android.content.Context;

import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.weibo.QqLoginListener;

import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * Completes the timed share path begun by ShareDialogListener. When the Tencent login reports
 * success, it first runs the parent's completion handling. It then launches the game and submits a
 * report of type 5 carrying the stored time, which submitReport may still drop under its
 * ten-second and duplicate-id checks.
 */
final class TimedShareCallback extends QqLoginListener {
    final ShareDialogListener dialogListener;
    private final MediaItem game;
    private final UserInfo user;
    private final Long time;

    TimedShareCallback(final ShareDialogListener shareDialogListener, final Context context, final Tencent tencent, final MediaItem item, final UserInfo userInfo, final Long dateTime) {
        super(context, tencent);
        this.dialogListener = shareDialogListener;
        this.game = item;
        this.user = userInfo;
        this.time = dateTime;
    }

    @Override
    public final void onComplete(final JSONObject jsonObject) {
        super.onComplete(jsonObject);
        AppInfo.launchGame(dialogListener.adapter.context, this.game);
        // The literal 5 is autoboxed to Integer, the same type the negative launch button in
        // TimedReportDialogListener reports.
        dialogListener.adapter.submitReport(this.game, this.user, this.time, 5);
    }
}
