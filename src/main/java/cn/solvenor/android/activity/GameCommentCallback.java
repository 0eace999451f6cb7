/*
 * Handles the reply after a comment is sent on GameActivity's channel. On success it shows a toast
 * and inserts the returned payload at the top of the game list, hiding the empty view. It then
 * resets the comment box. Failure and error replies show the failure toast, and onFinish dismisses
 * the progress dialog after the base onFinish.
 */
package cn.solvenor.android.activity;

import cn.solvenor.android.R;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.WrapperInfo;
import cn.solvenor.android.weibo.ApiCallback;

final class GameCommentCallback extends ApiCallback {

	final GameActivity activity;

	GameCommentCallback(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResponse(JsonModel jsonModel) {
		if (jsonModel.isSuccess()) {
			GameActivity.showToastResource(R.string.message_channel_send_success);
			WrapperInfo wrapper_info = jsonModel.instantiate(WrapperInfo.class);
			if (wrapper_info != null && wrapper_info.payload != null) {
				activity.emptyView.hide();
				activity.gameAdapter.addFirst(wrapper_info.payload);
			}
			// Reset happens on any successful reply, even one without a payload to insert.
			activity.commentView.reset();
		} else {
			GameActivity.showToastResource(R.string.message_channel_send_fail);
		}
	}

	@Override
	public final void onError(String error) {
		GameActivity.showToastResource(R.string.message_channel_send_fail);
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		activity.dismissProgress();
	}

}
