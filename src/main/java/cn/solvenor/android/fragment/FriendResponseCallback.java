/*
 * Applies a page of friend dynamics: a non-empty page advances the offset, goes to the adapter,
 * records its last entry as the paging cursor and slides in the comment box. Success, error code
 * 40 and other failures each end the load differently.
 */
package cn.solvenor.android.fragment;

import cn.solvenor.android.R;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.BaseResult;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.weibo.ApiCallback;
import cn.solvenor.android.util.CommonUtils;

final class FriendResponseCallback extends ApiCallback {

	private final boolean refresh;

	FriendResponseCallback(FriendFragment outer, boolean refresh) {
		this.outer = outer;
		this.refresh = refresh;
	}

	@Override
	public final void onResponse(JsonModel jm) {
		BaseResult result = jm.instantiate(BaseResult.class);

		if (result != null && result.entries != null && result.entries.length > 0) {
			outer.pageIndex += outer.pageSize;
			outer.adapter.setItems(result.entries, refresh);
			// The cursor comes from the final entry of this page: its createTime and duration are
			// stored as lastTimestamp and lastDynamicUid, and an empty page keeps the old values.
			PlaylistEntry entry = result.entries[result.entries.length - 1];
			outer.lastTimestamp = entry.createTime;
			outer.lastDynamicUid = entry.duration;

			// Slides in only when the box is not already shown, so later pages do not replay the
			// animation.
			if (!outer.commentView.isShown()) {
				CommonUtils.slideIn(outer.commentView);
			}
		}

		if (jm.isSuccess()) {
			outer.isLoading = jm.hasMore();
			outer.refreshListView.onLoadComplete(outer.isLoading);
		} else if (jm.errorCode != null && jm.errorCode == 40) {
			outer.refreshListView.hide();
			outer.statusView.showActions(R.string.list_login_title, -1, R.string.list_login_action, outer, 4);
		} else {
			outer.refreshListView.onLoadFailed();
		}
	}

	@Override
	public final void onError(String errorMessage) {
		outer.refreshListView.onLoadFailed();
	}

	final FriendFragment outer;
}
