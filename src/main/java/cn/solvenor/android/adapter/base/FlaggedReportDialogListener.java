package cn.solvenor.android.adapter.base;

import android.content.DialogInterface;

import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.download.DownloadManager;
import cn.solvenor.android.games.AppInfo;

/**
 * Answers the download confirmation dialog built by ReportingAdapter.showConfirmDialog. Any button
 * dismisses the dialog, but only the positive one acts. When the shared flag is true the game is
 * downloaded through DownloadManager; otherwise the market page for the game's path opens. Either
 * way, the game, user, time and report type then go to submitReport, which may still drop the
 * report under its own checks.
 */
final class FlaggedReportDialogListener implements DialogInterface.OnClickListener {
    final ReportingAdapter adapter;
    private final MediaItem game;
    private final boolean shared;
    private final UserInfo user;
    private final Long time;
    private final Integer reportType;

    FlaggedReportDialogListener(final ReportingAdapter reportingAdapter, final boolean shared, final MediaItem item, final UserInfo user, final Long time, final Integer reportType) {
        super();
        this.adapter = reportingAdapter;
        this.shared = shared;
        this.game = item;
        this.user = user;
        this.time = time;
        this.reportType = reportType;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int n) {
        dialog.dismiss();
        if (n != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        // The flag is the adapter's isDownload value: true when the game has a non-null download
        // URL.
        if (shared) {
            DownloadManager.getInstance().startDownload(this.game);
            this.adapter.submitReport(this.game, this.user, this.time, this.reportType);
        } else {
            AppInfo.openMarket(this.adapter.context, this.game.path);
            this.adapter.submitReport(this.game, this.user, this.time, this.reportType);
        }
    }
}
