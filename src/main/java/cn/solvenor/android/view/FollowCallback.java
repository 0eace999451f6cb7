/*
 * Handles the server's reply to a follow request sent from UserCardView.onClick. On success it
 * marks the shown user as followed (level 2), switches the owner's follow icon, and adds one to
 * the owner's fans count and title. It also appends the logged-in user's avatar to the fans grid
 * and broadcasts a follow-change action. Any failure only shows a toast, and onFinish closes the
 * progress dialog that the owner opened before sending.
 */
package cn.solvenor.android.view;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.games.Session;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.SkuOption;
import cn.solvenor.android.util.NumberUtils;
import cn.solvenor.android.util.ViewUtils;
import cn.solvenor.android.view.grid.ImageGridSection;
import cn.solvenor.android.weibo.ApiCallback;

final class FollowCallback extends ApiCallback {

    final UserCardView owner;

    FollowCallback(UserCardView owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(JsonModel response) {
        if (response.isSuccess()) {
            SolvenorApp.showToastResource(R.string.followed_successfully);
            // Level 2 is the value UserCardView treats as "already followed", so the next tap on
            // the icon sends an unfollow request.
            owner.userInfo.level = 2;
            owner.actionIcon.setImageResource(R.drawable.ic_follow_toggle_checked);
            owner.actionIcon.setOnClickListener(owner);
            ViewUtils.show(owner.actionIcon);
            ViewUtils.show(owner.actionText);

            //更新UI
            ImageGridSection section = owner.fansGrid;
            // A null count counts as 0, so a section that arrived without minCount goes from null
            // to 1 and shows "1个粉丝".
            section.count = NumberUtils.orZero(section.count) + 1;

            String oldTitle = String.valueOf(section.count);
            section.setTitle(oldTitle + "个粉丝");

            // Without a session there is no avatar to add, so only the count and title change.
            Session session = SessionManager.getInstance().session;
            if (session != null) {
                SkuOption optionInfo = new SkuOption();
                // The new grid item carries the current user's avatar URL as its label and their
                // uid as its weight.
                optionInfo.label = session.avatarUrl;
                optionInfo.weight = session.userUid;
                section.adapter.addItem(optionInfo);
            }

            //广播
            SolvenorApp.broadcastAction("cn.solvenor.android.action.USER_FOCUS_CHANGED");
        } else {
            SolvenorApp.showToastResource(R.string.follow_failure);
        }
    }

    @Override
    public final void onError(String message) {
        SolvenorApp.showToastResource(R.string.follow_failure);
    }

    @Override
    public final void onFinish() {
        // Runs for success and error alike in this class, so the dialog from
        // UserCardView.showProgress is always closed here.
        super.onFinish();
        owner.dismissProgress();
    }

}
