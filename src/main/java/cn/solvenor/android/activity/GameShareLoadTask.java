/*
 * Runs as a background task for GameShareActivity. It reads the package of the last game from
 * SolvenorService and looks up that package's uid. Both are stored on the activity, where
 * GameShareSubmitCallback uses them to reopen the game after a share.
 */
package cn.solvenor.android.activity;

import cn.solvenor.android.SolvenorService;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.weibo.BackgroundTask;

final class GameShareLoadTask extends BackgroundTask {

	final GameShareActivity activity;

	GameShareLoadTask(GameShareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void execute() {
		activity.lastPackage = SolvenorService.getLastGame();
		activity.sourceId = AppInfo.getUidByPackage(activity.lastPackage);
	}

}
