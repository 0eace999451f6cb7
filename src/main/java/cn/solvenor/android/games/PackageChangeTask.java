package cn.solvenor.android.games;

import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.ItemSummary;
import cn.solvenor.android.cache.StatusItemList;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.util.LocalDatabaseHelper;
import cn.solvenor.android.weibo.BackgroundTask;

/**
 * Applies the queued package changes to local_game and the known packages and tells the server,
 * which answers an added or replaced app that is a game with its uid, to be stored.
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
			StatusItemList list = new StatusItemList();
			if (change.key == 2) {
				SQLiteDatabase db = LocalDatabaseHelper.getDatabase();
				if (db != null) {
					db.execSQL("DELETE FROM local_game WHERE package_name = ?", new Object[] { change.value });
				}
				AppInfo.removeKnownPackage(change.value);
				ItemSummary removed = new ItemSummary();
				removed.path = change.value;
				removed.type = change.key;
				list.items = new ItemSummary[] { removed };
				ApiClient.send(list, null);
			} else {
				PackageInfo pi = SolvenorApp.getPackageQuery().getPackageInfo(change.value, 0);
				if (pi != null) {
					list.items = new ItemSummary[] { AppInfo.buildEntry(pi, change.key) };
					ApiClient.send(list, new InstalledGamesCallback(true));
				}
			}
		}
	}
}
