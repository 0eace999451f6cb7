/*
 * Reads the installed games through AppInfo.loadInstalledGames and posts a GameListCallback that
 * carries the list, possibly null or empty, to the fragment's views.
 */
package cn.solvenor.android.fragment;

import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.weibo.BackgroundTask;

import java.util.List;

final class GameLoadCallback extends BackgroundTask {

	GameLoadCallback(GameFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void execute() {
		List resultList = AppInfo.loadInstalledGames();
		outer.post(new GameListCallback(this, resultList));
	}

	final GameFragment outer;
}
