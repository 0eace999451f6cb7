/*
 * Listener that UserCardView.onClick gives to LoginHandler when no session exists. When the user
 * changes, it starts UserActivity for the user the owning card shows.
 */
package cn.solvenor.android.view;

import android.app.Activity;
import android.content.Intent;

import cn.solvenor.android.activity.UserActivity;
import cn.solvenor.android.assist.UserChangeListener;
import cn.solvenor.android.util.CommonUtils;

final class LoginCallbackForUserView implements UserChangeListener {

    final UserCardView owner;
    private final Activity activity;

    LoginCallbackForUserView(UserCardView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onUserChanged() {
        Intent intent = new Intent(activity, UserActivity.class);
        // The owner's userInfo is read at callback time and sent as a JSON extra, so it is the
        // user bound when the callback runs.
        CommonUtils.putJsonExtra(intent, owner.userInfo);
        activity.startActivity(intent);
    }
}
