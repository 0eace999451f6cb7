/*
 * Applies the loaded game list to the game screen: a non-empty list fills and shows the grid,
 * while a null or empty list hides the grid and shows the status view instead.
 */
package cn.solvenor.android.fragment;

import cn.solvenor.android.R;
import cn.solvenor.android.weibo.BackgroundTask;
import cn.solvenor.android.util.ViewUtils;

import java.util.List;

final class GameListCallback extends BackgroundTask {

	GameListCallback(GameLoadCallback parent, List list) {
		this.parent = parent;
		this.list = list;
	}

	@Override
	public final void execute() {
		if (list != null && list.size() > 0) {
			parent.outer.statusView.hide();
			ViewUtils.show(parent.outer.gridView);
			parent.outer.adapter.setItems(list);
		} else {
			ViewUtils.show(parent.outer.statusView);
			// The -1 hides the primary action, so only the error_try_again button shows, and it
			// passes tag 1 back to the fragment.
			parent.outer.statusView.showActions(R.string.empty_app_title, -1, R.string.error_try_again, parent.outer, 1);
			ViewUtils.hide(parent.outer.gridView);
		}
	}

	final GameLoadCallback parent;
	private final List list;
}
