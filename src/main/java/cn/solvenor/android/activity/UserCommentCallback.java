/*
 * Handles the reply to a post sent from UserActivity's comment box. On success it shows a toast,
 * hides the empty view, puts the returned post at the top of the list and resets the comment box.
 * Failures and errors show a failure toast, and onFinish dismisses the progress dialog that
 * UserActivity opened before sending.
 */
package cn.solvenor.android.activity;

import cn.solvenor.android.R;
import cn.solvenor.android.weibo.ApiCallback;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.model.cache.CommentResult;

final class UserCommentCallback extends ApiCallback {

	final UserActivity activity;

	UserCommentCallback(final UserActivity in_activity) {
		this.activity = in_activity;
	}

	@Override
	public final void onResponse(final JsonModel in_model) {
		final boolean success = in_model.isSuccess();
		if (success) { // 发送成功
			UserActivity.showToastResource(R.string.message_comment_successful);
			final CommentResult resp = in_model.instantiate(CommentResult.class);
			// A success without a readable post still counts as sent: the toast shows and the box
			// is reset, and only the list stays unchanged.
			if (resp != null && resp.dynamic != null) {
				this.activity.emptyView.hide();
				this.activity.adapter.addFirst(resp.dynamic);
			}
			this.activity.commentView.reset(); // 复位评论框
		} else {
			UserActivity.showToastResource(R.string.message_comment_failed);
		}
	}

	@Override
	public final void onError(final String in_message) {
		UserActivity.showToastResource(R.string.message_comment_failed);
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		this.activity.dismissProgress();
	}
}
