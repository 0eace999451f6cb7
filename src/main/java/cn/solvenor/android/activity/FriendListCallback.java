/*
 * Handles one page of the friend list in FriendListActivity. The reply is parsed as a MenuList,
 * and any entries go to the adapter while the activity's offset moves by one page. The list view
 * is then told whether more pages exist, or that the load failed when the reply is unsuccessful or
 * errors.
 */
package cn.solvenor.android.activity;

import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.MenuList;
import cn.solvenor.android.cache.UserMediaPage;
import cn.solvenor.android.weibo.ApiCallback;

final class FriendListCallback extends ApiCallback {

	private final boolean append;
	final FriendListActivity activity;

	FriendListCallback(FriendListActivity activity, boolean append) {
		super();
		this.activity = activity;
		this.append = append;
	}

	@Override
	public final void onResponse(JsonModel jsonModel) {
		MenuList media_list = jsonModel.instantiate(MenuList.class);
		if (media_list != null) {
			UserMediaPage[] values = media_list.data;
			if (values != null && values.length > 0) {
				// The offset advances only for a non-empty page. With pageSize 20, an offset of 0
				// becomes 20, and an empty reply leaves it unchanged.
				activity.offset += activity.pageSize;
				activity.adapter.setItems(values, append);
			}
		}
		if (jsonModel.isSuccess()) {
			activity.loadingMore = jsonModel.hasMore();
			activity.listView.onLoadComplete(activity.loadingMore);
		} else {
			activity.listView.onLoadFailed();
		}
	}

	@Override
	public final void onError(String error) {
		activity.listView.onLoadFailed();
	}

}
