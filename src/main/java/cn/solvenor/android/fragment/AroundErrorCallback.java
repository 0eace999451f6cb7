/*
 * When its onComplete runs, shows the location_error toast and then calls loadPlayers(true), so
 * the player list still reloads from a refresh.
 */
package cn.solvenor.android.fragment;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.games.LocationCallback;

final class AroundErrorCallback implements LocationCallback {

	AroundErrorCallback(AroundFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onComplete() {
		SolvenorApp.showToastResource(R.string.location_error);
		outer.loadPlayers(true);
	}

	final AroundFragment outer;
}
