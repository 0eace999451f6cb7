/*
 * Handles one page of entries in GameActivity's list. A ChannelInfo reply supplies PlaylistEntry
 * items for gameAdapter, and the offset advances by one page. loadingMore takes the value of
 * hasMore() on success and drives onLoadComplete. Failures and errors go to onLoadFailed.
 */
package cn.solvenor.android.activity;

import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.ChannelInfo;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.weibo.ApiCallback;

final class GamePageCallback extends ApiCallback {

	private final boolean append;
	final GameActivity activity;

	GamePageCallback(GameActivity activity, boolean append) {
		super();
		this.activity = activity;
		this.append = append;
	}

	@Override
	public final void onResponse(JsonModel jsonModel) {
		ChannelInfo channel_info = jsonModel.instantiate(ChannelInfo.class);
		if (channel_info != null) {
			PlaylistEntry[] entries = channel_info.entries;
			if (entries != null && entries.length > 0) {
				// The offset advances only for a non-empty page, so an empty reply leaves the next
				// request at the same offset.
				activity.offset += activity.pageSize;
				activity.gameAdapter.setItems(entries, append);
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
