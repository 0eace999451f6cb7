/*
 * Handles pages of recommended users shown in the grid of FriendSearchActivity. Entries from a
 * ShopList reply go to gridAdapter, and recommendOffset advances by one page. Pull-up is switched
 * off once no more pages remain. onFinish always ends the grid's refresh animation and shows the
 * grid instead of the list when the search adapter is empty.
 */
package cn.solvenor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.ShopList;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.util.ViewUtils;
import cn.solvenor.android.weibo.ApiCallback;

final class FriendSearchPageCallback extends ApiCallback {

	private final boolean append;
	final FriendSearchActivity activity;

	FriendSearchPageCallback(FriendSearchActivity activity, boolean append) {
		super();
		this.activity = activity;
		this.append = append;
	}

	@Override
	public final void onResponse(JsonModel jsonModel) {
		ShopList shop_list = jsonModel.instantiate(ShopList.class);
		if (shop_list != null) {
			UserInfo[] records = shop_list.list;
			if (records != null && records.length > 0) {
				activity.recommendOffset += activity.recommendPageSize;
				activity.gridAdapter.setItems(records, append);
			}
		}
		// hasMore() is read whether or not the reply succeeded, and an error reply leaves
		// loadingRecommend unchanged.
		activity.loadingRecommend = jsonModel.hasMore();
		if (!activity.loadingRecommend) {
			// Disabling the pull mode stops further pull-up loads for the rest of the grid's use
			// unless the mode is set again elsewhere.
			activity.gridView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	@Override
	public final void onError(String error) {
	}

	@Override
	public final void onFinish() {
		activity.gridView.onRefreshComplete();
		// This checks the search list's adapter, not gridAdapter, so the grid is brought forward
		// only when there are no search results to show.
		if (activity.adapter.isEmpty()) {
			ViewUtils.show(activity.gridView);
			activity.listView.hide();
		}
	}

}
