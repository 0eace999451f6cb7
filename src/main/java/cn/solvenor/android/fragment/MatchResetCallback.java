/*
 * Background task that reloads the match list from the start by calling loadMatches(true) each
 * time it executes.
 */
package cn.solvenor.android.fragment;

import cn.solvenor.android.weibo.BackgroundTask;

final class MatchResetCallback extends BackgroundTask {

	MatchResetCallback(MatchFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void execute() {
		outer.loadMatches(true);
	}

	final MatchFragment outer;
}
