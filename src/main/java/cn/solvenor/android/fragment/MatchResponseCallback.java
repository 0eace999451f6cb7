/*
 * Applies a page of match banners: a non-empty page advances the offset, goes to the adapter and
 * records the uid of its last banner. A successful refresh with a complete session also resumes
 * any invite the adapter is holding.
 */
package cn.solvenor.android.fragment;

import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.BannerList;
import cn.solvenor.android.weibo.ApiCallback;

final class MatchResponseCallback extends ApiCallback {

	private final boolean refresh;

	MatchResponseCallback(MatchFragment outer, boolean refresh) {
		this.outer = outer;
		this.refresh = refresh;
	}

	@Override
	public final void onResponse(JsonModel jm) {
		BannerList banner = jm.instantiate(BannerList.class);

		if (banner != null && banner.list != null && banner.list.length > 0) {
			outer.pageIndex += outer.pageSize;
			outer.adapter.setData(banner.list, refresh);
			// Records the uid of this page's final banner; a null or empty page keeps the previous
			// lastUid.
			outer.lastUid = banner.list[banner.list.length - 1].uid;
		}

		if (jm.isSuccess()) {
			outer.isLoading = jm.hasMore();
			outer.listView.onLoadComplete(outer.isLoading);

			// An invite whose accept waited for the login reopens on the refresh that follows the
			// login, never on further pages.
			if (refresh && SessionManager.hasCompleteSession()) {
				outer.adapter.resumePendingInvite();
			}
		} else {
			// An unsuccessful response or a transport error ends the load as failed and leaves
			// isLoading unchanged.
			outer.listView.onLoadFailed();
		}
	}

	@Override
	public final void onError(String errorMessage) {
		outer.listView.onLoadFailed();
	}

	final MatchFragment outer;
}
