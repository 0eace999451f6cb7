/*
 * Background task that reruns the fragment's player load with refresh set to true every time
 * execute is called.
 */
package cn.solvenor.android.fragment;

import cn.solvenor.android.weibo.BackgroundTask;

final class AroundReloadCallback extends BackgroundTask {

	AroundReloadCallback(AroundFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void execute() {
		outer.loadPlayers(true);
	}

	final AroundFragment outer;
}
