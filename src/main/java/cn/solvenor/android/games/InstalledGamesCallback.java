package cn.solvenor.android.games;

import android.database.sqlite.SQLiteDatabase;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.ItemListResponse;
import cn.solvenor.android.cache.ItemSummary;
import cn.solvenor.android.cache.StatusItemList;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.util.LocalDatabaseHelper;
import cn.solvenor.android.weibo.ApiCallback;

/**
 * Stores the games the server found among the sent apps (id = game uid, path = package name) in
 * local_game and the known packages, then tells the Game tab. The installed apps are answered
 * with an ItemListResponse, added or replaced ones (changes) with a StatusItemList.
 */
final class InstalledGamesCallback extends ApiCallback {

	private final boolean changes;

	InstalledGamesCallback(boolean changes) {
		this.changes = changes;
	}

	@Override
	public final void onResponse(JsonModel model) {
		ItemSummary[] games = null;
		if (model.isSuccess() && changes) {
			StatusItemList list = model.instantiate(StatusItemList.class);
			games = list != null ? list.items : null;
		} else if (model.isSuccess()) {
			ItemListResponse list = model.instantiate(ItemListResponse.class);
			games = list != null ? list.items : null;
		}
		SQLiteDatabase db = LocalDatabaseHelper.getDatabase();
		if (games == null || db == null) {
			return;
		}
		for (ItemSummary game : games) {
			// OR IGNORE keeps an existing row's last_played
			db.execSQL("INSERT OR IGNORE INTO local_game (package_name,uid,name) VALUES (?,?,?)",
			        new Object[] { game.path, game.id, game.name });
			AppInfo.putKnownPackage(game.path, game.id);
		}
		SolvenorApp.broadcastAction("cn.solvenor.android.action.GAMES_LIST_UPDATED");
	}

	@Override
	public final void onError(String message) {
	}
}
