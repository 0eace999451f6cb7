package cn.solvenor.android.activity;

import cn.solvenor.android.R;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.DeliveryInfo;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.weibo.ApiCallback;

/**
 * Loads the profile shown by UserActivity. A reply counts only when it parses to a DeliveryInfo
 * with a non-null primary. Then needsRefresh is cleared, the card is bound and the header image is
 * loaded when a note exists. An empty reply or an error shows a failure toast and sets
 * needsRefresh.
 */
final class UserInfoCallback extends ApiCallback {

	final UserActivity activity;

	UserInfoCallback(UserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResponse(JsonModel jsonModel) {
		DeliveryInfo delivery_info = jsonModel.instantiate(DeliveryInfo.class);
		if (delivery_info != null && delivery_info.primary != null) {
			activity.needsRefresh = false;
			activity.cardView.bindData(delivery_info);
			if (delivery_info.note != null) {
				activity.loadImage(activity.headerImage, delivery_info.note);
			}
			// The current user's own page gets the comment view. Another user's page may instead
			// get a title.
			if (CommonUtils.isCurrentUser(activity.userInfo)) {
				CommonUtils.slideIn(activity.commentView);
			} else if (activity.userInfo != null && activity.userInfo.nickname == null && delivery_info.primary.nickname != null) {
				// The title is set only when the screen was opened without a nickname, for example
				// "Alex" becomes "Alex的主页".
				activity.setTitleText(delivery_info.primary.nickname + "的主页");
			}
		} else {
			UserActivity.showToastResource(R.string.message_user_load_failure);
			activity.needsRefresh = true;
		}
	}

	@Override
	public final void onError(String error) {
		UserActivity.showToastResource(R.string.message_user_load_failure);
		activity.needsRefresh = true;
	}

}
