/*
 * Applies one page of nearby players: a non-empty page advances the fragment's offset and goes to
 * the adapter with the fragment's location. The success flag and hasMore then decide how the list
 * view ends its load.
 */
package cn.solvenor.android.fragment;

import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.PageList;
import cn.solvenor.android.weibo.ApiCallback;

final class AroundResponseCallback extends ApiCallback {

	private final boolean refresh;

	AroundResponseCallback(AroundFragment outer, boolean refresh) {
		this.outer = outer;
		this.refresh = refresh;
	}

	@Override
	public final void onResponse(JsonModel jm) {
		PageList page = jm.instantiate(PageList.class);

		if (page != null && page.pages != null && page.pages.length > 0) {
			// The offset grows only when items arrive, e.g. pageIndex 20 with pageSize 20 becomes
			// 40; a null or empty page leaves it as it was.
			outer.pageIndex += outer.pageSize;
			outer.adapter.setItems(page.pages, outer.location, refresh);
		}

		// Only a response where isSuccess holds updates the loading flag. Any other outcome is
		// reported as empty.
		if (jm.isSuccess()) {
			outer.isLoading = jm.hasMore();
			outer.refreshListView.onLoadComplete(outer.isLoading);
		} else {
			outer.refreshListView.onLoadFailed();
		}
	}

	@Override
	public final void onError(String errorMessage) {
		// A transport error ends the load the same way as an unsuccessful response.
		outer.refreshListView.onLoadFailed();
	}

	final AroundFragment outer;
}
