/*
 * Maps popup menu positions to screens: position 1 opens friend search, positions 2 and 3 open the
 * friend list with code 1 or 2, and any other position does nothing.
 */
package cn.solvenor.android.fragment;

import android.content.Intent;

import app.popup.ItemSelectListener;
import cn.solvenor.android.activity.FriendListActivity;
import cn.solvenor.android.activity.FriendSearchActivity;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.model.data.ProfileMessage;
import cn.solvenor.android.util.CommonUtils;

final class FriendMenuListener implements ItemSelectListener {

	FriendMenuListener(FriendFragment outer) {
		this.outer = outer;
	}

	/**
	 * Wraps the session user and the list type in a ProfileMessage, attaches it to the intent as a
	 * JSON extra and starts the friend list. With no session user nothing opens.
	 */
	private void openFriendList(int type) {
		UserInfo sessionUser = SessionManager.getUserInfo();

		if (sessionUser != null) {
			Intent intent = new Intent(outer.getActivity(), FriendListActivity.class);
			ProfileMessage profileMessage = new ProfileMessage();
			profileMessage.detail = sessionUser;
			profileMessage.code = type;
			CommonUtils.putJsonExtra(intent, profileMessage);
			outer.startActivity(intent);
		}
	}

	@Override
	public final void onItemSelected(int position) {
		if (position == 1) {
			Intent intent = new Intent(outer.getActivity(), FriendSearchActivity.class);
			outer.startActivity(intent);
		} else if (position == 2) {
			openFriendList(1);
		} else if (position == 3) {
			openFriendList(2);
		}
	}

	final FriendFragment outer;
}
