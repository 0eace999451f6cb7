/*
 * Shows the user's games in a grid, loaded on a separate thread by GameLoadCallback while the
 * status view shows progress. Broadcasts trigger a full reload when the game list changes, or drop
 * a single entry when a package is removed. When tab id 1 is reported through onValue, the
 * installed apps are uploaded once per fragment instance.
 */
package cn.solvenor.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.ContentFragment;
import cn.solvenor.android.adapter.GameListAdapter;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.util.ViewUtils;
import cn.solvenor.android.view.EmptyView;
import cn.solvenor.android.view.ValueCallback;
import com.umeng.analytics.MobclickAgent;

public class GameFragment extends ContentFragment implements ValueCallback {
    EmptyView statusView;
    GameListAdapter adapter;
    /**
     * Makes sure uploadInstalledApps runs at most once for this fragment.
     */
    private boolean hasReported = false;
    GridView gridView;
    public GameFragment() {
        super(R.layout.game, R.string.title_game);
    }

    /**
     * The grid stays hidden while loading.
     */
    private void loadGames() {
        ViewUtils.hide(gridView);
        statusView.showProgress();
        // The load runs on a new thread so it does not block the UI thread.
        new Thread(new GameLoadCallback(this)).start();
    }

    public final void onBroadcast(Intent intent) {
        String action = intent.getAction();
        if ("cn.solvenor.android.action.GAMES_LIST_UPDATED".equals(action)) {
            loadGames();
        } else if ("cn.solvenor.android.action.PACKAGE_REMOVED".equals(action)) {
            String packageName = intent.getStringExtra("packageName");
            // Removes the grid item matching the package name carried by the broadcast.
            adapter.removeItem(packageName);
        }
    }

    @Override
    public final void initViews(View container) {
        statusView = (EmptyView) container.findViewById(R.id.status_panel);
        gridView = (GridView) container.findViewById(R.id.game_grid);
        // Creates adapter for the grid.
        adapter = new GameListAdapter(getActivity());
        gridView.setAdapter(adapter);
        ViewUtils.hide(gridView);
        // Prompt for loading games
        loadGames();
        // statistic code.
        MobclickAgent.onEvent(getActivity(), "my_games_shown");
    }

    @Override
    public final void onValue(Object tabId) {
        // Only tab id 1 triggers the upload, and only the first time.
        if (tabId != null && tabId.equals(1) && !hasReported) {
            hasReported = true;
            AppInfo.uploadInstalledApps();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
