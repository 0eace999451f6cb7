/*
 * Routes pull gestures from a PullToRefreshBase view to FriendSearchActivity. Only a pull-up does
 * any work, by asking the activity to load recommendations with false.
 */
package cn.solvenor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FriendSearchRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final FriendSearchActivity activity;

	FriendSearchRefreshListener(FriendSearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pull-down does nothing here. Only pull-up loads more results, through loadRecommend.
	 */
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadRecommend(false);
	}

}
