/*
 * Handles the list reply for GamePlayerActivity. VoucherInfo items from a GoodsList reply replace
 * the adapter's data through setData, which takes no append flag. The offset advances by one page,
 * and the list then reports completion or failure.
 */
package cn.solvenor.android.activity;

import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.GoodsList;
import cn.solvenor.android.cache.VoucherInfo;
import cn.solvenor.android.weibo.ApiCallback;

final class GamePlayerCallback extends ApiCallback {

	final GamePlayerActivity activity;

	GamePlayerCallback(GamePlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResponse(JsonModel jsonModel) {
		GoodsList goods_list = jsonModel.instantiate(GoodsList.class);
		if (goods_list != null) {
			VoucherInfo[] groups = goods_list.data;
			if (groups != null && groups.length > 0) {
				// Only a non-empty reply moves the offset, for example 0 to 20 with pageSize 20.
				activity.offset += activity.pageSize;
				activity.adapter.setData(groups);
			}
		}
		if (jsonModel.isSuccess()) {
			// onLoadComplete always gets false here, whatever hasMore() returns.
			activity.refreshList.onLoadComplete(false);
		} else {
			activity.refreshList.onLoadFailed();
		}
	}

	@Override
	public final void onError(String error) {
		activity.refreshList.onLoadFailed();
	}

}
