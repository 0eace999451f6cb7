/*
 * Handles the server's reply to an unfollow request sent from UserCardView.onClick. On success it
 * marks the user with level 4, switches back to the normal follow icon and hides the game-list
 * text. It also lowers the owner's fans count by one, without going below zero, removes the
 * current user from the fans grid and broadcasts a follow-change action. Failures only show a
 * toast, and onFinish closes the owner's progress dialog.
 */
package cn.solvenor.android.view;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.util.NumberUtils;
import cn.solvenor.android.util.ViewUtils;
import cn.solvenor.android.view.grid.ImageGridSection;
import cn.solvenor.android.weibo.ApiCallback;

final class UnfollowCallback extends ApiCallback {

    final UserCardView owner;

    UnfollowCallback(UserCardView owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(JsonModel response) {
        if (response.isSuccess()) {
            SolvenorApp.showToastResource(R.string.cancel_followed_successfully);
            // Any level other than 2 makes UserCardView send a follow request on the next tap.
            owner.userInfo.level = 4;
            owner.actionIcon.setImageResource(R.drawable.ic_follow_toggle_normal);
            owner.actionIcon.setOnClickListener(owner);
            ViewUtils.show(owner.actionIcon);
            // The text opens the user's game list, which UserCardView allows only at level 2, so
            // it is hidden here.
            ViewUtils.hide(owner.actionText);

            //更新UI
            ImageGridSection section = owner.fansGrid;
            // A null count becomes 0 and then -1, and the check below clamps it back to 0. A count
            // of 5 becomes 4 and shows "4个粉丝".
            section.count = NumberUtils.orZero(section.count) - 1;
            if (section.count < 0) {
                section.count = 0;
            }

            String oldTitle = String.valueOf(section.count);
            section.setTitle(oldTitle + "个粉丝");

            // Only with a session can the current user's entry be removed from the fans grid.
            if (SessionManager.getInstance().session != null) {
                section.adapter.removeCurrentUser();
            }

            //广播
            SolvenorApp.broadcastAction("cn.solvenor.android.action.USER_FOCUS_CHANGED");
        } else {
            SolvenorApp.showToastResource(R.string.cancel_follow_failure);
        }
    }

    @Override
    public final void onError(String message) {
        SolvenorApp.showToastResource(R.string.cancel_follow_failure);
    }

    @Override
    public final void onFinish() {
        // Runs for success and error alike in this class, closing the dialog from
        // UserCardView.showProgress.
        super.onFinish();

        owner.dismissProgress();
    }

}
