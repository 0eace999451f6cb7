package cn.solvenor.android.adapter;

import cn.solvenor.android.assist.UserChangeListener;
import cn.solvenor.android.util.CommonUtils;

/**
 * Opens the friend list for the selected game after the user logs in.
 */
final class LoginCallback implements UserChangeListener {
    final ItemActionListener owner;

    LoginCallback(ItemActionListener actionListener) {
        this.owner = actionListener;
    }

    @Override
    public void onUserChanged() {
        // Reuses the owner's game info, so the friend list opens for the game picked before login.
        CommonUtils.startFriendList(owner.adapter.context, owner.toPlayerInfo());
    }
}
