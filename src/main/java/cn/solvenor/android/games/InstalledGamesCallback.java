package cn.solvenor.android.games;

import android.database.sqlite.SQLiteDatabase;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.ItemEntry;
import cn.solvenor.android.cache.ItemListResponse;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.util.LocalDatabaseHelper;
import cn.solvenor.android.weibo.ApiCallback;

/**
 * Stores the games the server found among the sent apps (id = game uid, path = package name) in
 * local_game and the known packages, then tells the Game tab.
 */
final class InstalledGamesCallback extends ApiCallback {

	@Override
	public final void onResponse(JsonModel model) {
		ItemListResponse games = model.isUnset() ? model.instantiate(ItemListResponse.class) : null;
		SQLiteDatabase db = LocalDatabaseHelper.getDatabase();
		if (games == null || games.items == null || db == null) {
			return;
		}
		for (ItemEntry game : games.items) {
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
