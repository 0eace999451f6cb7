/*
 * Loads the header data of GameActivity. A reply counts as good only when it parses to an
 * OrderInfo with a non-null header. Then it clears needsCoverReload, binds the header and loads
 * the cover image if a label is present, and slides in the comment view. An empty reply or an
 * error shows a failure toast and sets needsCoverReload again.
 */
package cn.solvenor.android.activity;

import cn.solvenor.android.R;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.OrderInfo;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.weibo.ApiCallback;

final class GameInfoCallback extends ApiCallback {

	final GameActivity activity;

	GameInfoCallback(GameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResponse(JsonModel jsonModel) {
		OrderInfo order_info = jsonModel.instantiate(OrderInfo.class);
		if (order_info != null && order_info.header != null) {
			activity.needsCoverReload = false;
			activity.headerView.bindData(order_info);
			if (order_info.label != null) {
				activity.loadImage(activity.coverImage, order_info.label);
			}
			// The title is replaced only when the screen was opened without a game name, so a name
			// passed in earlier is kept.
			if (activity.gameInfo != null && activity.gameInfo.name == null && order_info.header.name != null) {
				activity.setTitleText(order_info.header.name);
			}
			CommonUtils.slideIn(activity.commentView);
		} else {
			GameActivity.showToastResource(R.string.message_group_load_failure);
			activity.needsCoverReload = true;
		}
	}

	@Override
	public final void onError(String error) {
		GameActivity.showToastResource(R.string.message_group_load_failure);
		activity.needsCoverReload = true;
	}

}
