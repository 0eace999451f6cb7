/*
 * Handles the reply to posting a dynamic from the friend screen: success shows a toast, puts the
 * returned payload at the top of the adapter and resets the comment view, while a failure only
 * shows a toast. Whatever the outcome, onFinish dismisses progress and reloads.
 */
package cn.solvenor.android.fragment;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.WrapperInfo;
import cn.solvenor.android.weibo.ApiCallback;

final class FriendActionCallback extends ApiCallback {

	FriendActionCallback(FriendFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onResponse(JsonModel jm) {
		if (jm.isSuccess()) {
			SolvenorApp.showToastResource(R.string.friend_dynamic_success);
			WrapperInfo wrapper = jm.instantiate(WrapperInfo.class);

			if (wrapper != null && wrapper.payload != null) {
				outer.adapter.addFirst(wrapper.payload);
			}

			// reset also records the send time, which starts the comment view's wait before
			// another send is accepted.
			outer.commentView.reset();
		} else {
			SolvenorApp.showToastResource(R.string.friend_dynamic_failure);
		}
	}

	/**
	 * Runs after success or error, so the progress dialog always closes and the list always
	 * reloads from the start.
	 */
	@Override
	public final void onFinish() {
		super.onFinish();
		outer.dismissProgress();
		outer.loadDynamics(true);
	}

	@Override
	public final void onError(String msg) {
		SolvenorApp.showToastResource(R.string.friend_dynamic_failure);
	}

	final FriendFragment outer;
}
