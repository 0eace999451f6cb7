/*
 * Startup task that opens the local database, starts AppInfo's monitor and initializes the app's
 * image loader, in that order.
 */
package cn.solvenor.android;

import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.weibo.BackgroundTask;
import cn.solvenor.android.util.LocalDatabaseHelper;

public final class StartupTask extends BackgroundTask {

	final SolvenorApp app;

	public StartupTask(SolvenorApp app) {
		this.app = app;
	}

	@Override
	public final void execute() {
		LocalDatabaseHelper.getDatabase();
		AppInfo.startMonitor();
		app.initImageLoader();
	}
}
