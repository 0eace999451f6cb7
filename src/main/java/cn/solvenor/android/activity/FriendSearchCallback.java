/*
 * Handles one page of friend search results in FriendSearchActivity. The reply is parsed as a
 * ResponseBase, and its users are passed to the adapter while searchOffset moves on. The list
 * view's paging state is then updated from the reply.
 */
package cn.solvenor.android.activity;

import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.ResponseBase;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.weibo.ApiCallback;

final class FriendSearchCallback extends ApiCallback {

	private final boolean append;
	final FriendSearchActivity activity;

	FriendSearchCallback(FriendSearchActivity activity, boolean append) {
		super();
		this.activity = activity;
		this.append = append;
	}

	@Override
	public final void onResponse(JsonModel jsonModel) {
		ResponseBase response_base = jsonModel.instantiate(ResponseBase.class);
		if (response_base != null) {
			UserInfo[] users = response_base.users;
			// Unlike the other page callbacks here, only null is filtered out. A zero-length users
			// array still advances searchOffset by searchPageSize and is passed to setItems.
			if (users != null) {
				activity.searchOffset += activity.searchPageSize;
				activity.adapter.setItems(users, append);
			}
		}
		// The paging flag comes from hasMore() only when isSuccess() holds. Otherwise the list
		// shows a failed load.
		if (jsonModel.isSuccess()) {
			activity.loadingSearch = jsonModel.hasMore();
			activity.listView.onLoadComplete(activity.loadingSearch);
		} else {
			activity.listView.onLoadFailed();
		}
	}

	@Override
	public final void onError(String error) {
		activity.listView.onLoadFailed();
	}

}
