/*
 * Shows the nearby screen's empty state when no last location is known and the adapter holds no
 * items; the toast appears only if the fragment is visible.
 */
package cn.solvenor.android.fragment;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.games.LocationTracker;
import cn.solvenor.android.weibo.BackgroundTask;

final class AroundEmptyCallback extends BackgroundTask {

	AroundEmptyCallback(AroundFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void execute() {
		if (LocationTracker.getLastLocation() == null && outer.adapter.isEmpty()) {
			outer.refreshListView.hide();
			outer.playerPanel.showEmpty();

			// While the fragment is not visible the views still switch to the empty state, but the
			// location_empty toast is skipped.
			if (outer.isVisible()) {
				SolvenorApp.showToastResource(R.string.location_empty);
			}
		}
	}

	final AroundFragment outer;
}
