/*
 * Listener that GameSectionView.onClick gives to LoginHandler. When the user changes, it opens the
 * friend list for the owner's current game, reading context and gameInfo at that moment rather
 * than at construction.
 */
package cn.solvenor.android.view;

import cn.solvenor.android.assist.UserChangeListener;
import cn.solvenor.android.util.CommonUtils;

final class LoginCallbackForGameView implements UserChangeListener {

    final GameSectionView owner;

    LoginCallbackForGameView(GameSectionView owner) {
        this.owner = owner;
    }

    @Override
    public final void onUserChanged() {
        CommonUtils.startFriendList(owner.context, owner.gameInfo);
    }

}
