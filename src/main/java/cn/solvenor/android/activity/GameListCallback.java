/*
 * Handles one page of the game list in GameListActivity. Items from a ReviewRecord reply go to the
 * adapter's setData, and the offset advances by one page. The result of hasMore() is stored in
 * endReached and passed to the list's onLoadComplete. Failure and error replies call onLoadFailed.
 */
package cn.solvenor.android.activity;

import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.ReviewRecord;
import cn.solvenor.android.weibo.ApiCallback;

final class GameListCallback extends ApiCallback {

	private final boolean append;
	final GameListActivity activity;

	GameListCallback(GameListActivity activity, boolean append) {
		super();
		this.activity = activity;
		this.append = append;
	}

	@Override
	public final void onResponse(JsonModel jsonModel) {
		ReviewRecord review_record = jsonModel.instantiate(ReviewRecord.class);
		if (review_record != null) {
			MediaItem[] items = review_record.items;
			if (items != null && items.length > 0) {
				// The offset moves only for a non-empty page, so 20 with pageSize 20 becomes 40
				// and an empty reply keeps 20.
				activity.offset += activity.pageSize;
				activity.adapter.setData(items, append);
			}
		}
		if (jsonModel.isSuccess()) {
			activity.endReached = jsonModel.hasMore();
			activity.refreshList.onLoadComplete(activity.endReached);
		} else {
			activity.refreshList.onLoadFailed();
		}
	}

	@Override
	public final void onError(String error) {
		activity.refreshList.onLoadFailed();
	}

}
