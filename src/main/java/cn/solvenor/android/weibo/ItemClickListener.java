package cn.solvenor.android.weibo;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.solvenor.android.activity.FriendListActivity;
import cn.solvenor.android.activity.GameListActivity;
import cn.solvenor.android.activity.GamePlayerActivity;
import cn.solvenor.android.activity.ImagePagerActivity;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.model.data.AccountMessage;
import cn.solvenor.android.model.data.ProfileMessage;
import cn.solvenor.android.model.parcel.JsonBean;
import cn.solvenor.android.util.CommonUtils;

/**
 * A tap on an image grid section's title; the view's tag holds what the section shows. Sections
 * 1-3 are a user's games, following and fans, 5 a game's screenshots, 6 its players; 4 (related
 * games) has no list of its own.
 */
public final class ItemClickListener implements View.OnClickListener {

	private final Context context;

	private final Integer code;

	public ItemClickListener(Context context, Integer code) {
		this.context = context;
		this.code = code;
	}

	@Override
	public final void onClick(View view) {
		Object data = view.getTag();
		Intent intent;
		JsonBean extra;
		if (code == 1) {
			AccountMessage message = new AccountMessage();
			message.code = 1;
			message.value = (UserInfo) data;
			intent = new Intent(context, GameListActivity.class);
			extra = message;
		} else if (code == 2 || code == 3) {
			// the friend list's code 1 is following, 2 fans
			ProfileMessage message = new ProfileMessage();
			message.code = code - 1;
			message.detail = (UserInfo) data;
			intent = new Intent(context, FriendListActivity.class);
			extra = message;
		} else if (code == 5) {
			intent = new Intent(context, ImagePagerActivity.class);
			extra = (JsonBean) data;
		} else if (code == 6) {
			intent = new Intent(context, GamePlayerActivity.class);
			extra = (JsonBean) data;
		} else {
			return;
		}
		CommonUtils.putJsonExtra(intent, extra);
		context.startActivity(intent);
	}
}
