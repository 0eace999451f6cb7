package cn.solvenor.android.games;

import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.ItemEntry;
import cn.solvenor.android.util.LocalDatabaseHelper;
import cn.solvenor.android.weibo.BackgroundTask;

/**
 * Applies the queued package changes to local_game and the known packages and tells the server;
 * an added or replaced app is sent like an installed one, so a game among them is stored.
 */
final class PackageChangeTask extends BackgroundTask {

	final PackageChangeQueue queue;

	PackageChangeTask(PackageChangeQueue queue) {
		this.queue = queue;
	}

	@Override
	public final void execute() {
		while (true) {
			KeyValuePair change;
			synchronized (queue.changes) {
				change = (KeyValuePair) queue.changes.poll();
				if (change == null) {
					queue.running = false;
					return;
				}
			}
			ItemEntry entry;
			if (change.key == 2) {
				SQLiteDatabase db = LocalDatabaseHelper.getDatabase();
				if (db != null) {
					db.execSQL("DELETE FROM local_game WHERE package_name = ?", new Object[] { change.value });
				}
				AppInfo.removeKnownPackage(change.value);
				entry = new ItemEntry();
				entry.path = change.value;
				entry.type = change.key;
			} else {
				PackageInfo pi = SolvenorApp.getAppInfo().getPackageInfo(change.value, 0);
				if (pi == null) {
					continue;
				}
				entry = AppInfo.buildEntry(pi, change.key);
			}
			AppInfo.sendApps(new ItemEntry[] { entry });
		}
	}
}
