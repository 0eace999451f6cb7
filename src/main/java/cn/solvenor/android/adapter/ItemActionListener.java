package cn.solvenor.android.adapter;

import android.app.Activity;

import app.popup.ItemSelectListener;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.assist.LoginHandler;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.util.CommonUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * Listen for item action selection and take proper action.
 */
final class ItemActionListener implements ItemSelectListener {
    final GameListAdapter adapter;

    private final AppInfo info;

    ItemActionListener(GameListAdapter adapter, AppInfo info) {
        this.info = info;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(int itemId) {
        // Ids match the popup items built in GameListAdapter.showActionMenu.
        if (itemId == 1) {
            // run the game
            AppInfo.openGame(adapter.context, info.packageName, info.uid);
            MobclickAgent.onEvent(adapter.context, "launch_game");
        } else if (itemId == 2) {
            adapter.openGameDetail(toPlayerInfo());
        } else if (itemId == 3) {
            // show the friend list if logged in, otherwise ask for login first
            if (SessionManager.hasCompleteSession()) {
                CommonUtils.startFriendList(adapter.context, toPlayerInfo());
            } else if (adapter.context != null && adapter.context instanceof Activity) {
                Activity activity = (Activity) adapter.context;
                // LoginCallback opens the friend list once the user has changed.
                LoginHandler handler = new LoginHandler(activity, new LoginCallback(this));
                handler.showLoginDialog();
            } else {
                SolvenorApp.showToastResource(R.string.err_no_account);
            }
        } else if (itemId == 4) {
            AppInfo.uninstallApp(adapter.context, info.packageName);
        }
    }

    /**
     * Transforms name and uid to player info for later use.<br/>
     * Note: Path field points to game's package name.
     * 
     * @return MediaItem info contains only uid, name and path fields with
     *         content as described above.
     */
    final MediaItem toPlayerInfo() {
        // groupId carries the game uid and path carries the package name.
        MediaItem playerInfo = new MediaItem();
        playerInfo.groupId = info.uid;
        playerInfo.name = info.name;
        playerInfo.path = info.packageName;
        return playerInfo;
    }
}
