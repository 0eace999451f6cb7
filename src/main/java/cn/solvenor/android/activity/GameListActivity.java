/*
 * Sends paged game-list requests and lets response callbacks fill the list. loadGames builds a
 * request from params.code, offset and pageSize, then passes it with this activity and the refresh
 * flag to GameListCallback or GameListPageCallback. onShow and onLoadError swap the list for the
 * empty view, and onValue(1) starts over. GameListInstallReceiver receives PACKAGE_INSTALLED
 * broadcasts while the activity is open.
 */
package cn.solvenor.android.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.BannerActivity;
import cn.solvenor.android.adapter.PlayerListAdapter;
import cn.solvenor.android.cache.NoticeInfo;
import cn.solvenor.android.cache.ReviewInfo;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.model.data.AccountMessage;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.view.EmptyView;
import cn.solvenor.android.view.RefreshListView;
import cn.solvenor.android.view.ValueCallback;
import cn.solvenor.android.view.ViewStateListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * A user's games (code 1) or the games installed on this device (code 2), paging from the list end.
 */
public class GameListActivity extends BannerActivity implements ValueCallback, ViewStateListener, OnRefreshListener2
{
	RefreshListView refreshList;
	
	private EmptyView emptyView;
	
	PlayerListAdapter adapter;
	
	/**
	 * Intent parameters: code selects the list, detail is the user whose games code 1 shows.
	 */
	private AccountMessage params;
	
	/**
	 * Start index sent with each request; loadGames resets it to 0 on a refresh and never advances
	 * it itself.
	 */
	int offset = 0;
	
	int pageSize = 20;
	
	/**
	 * Cleared on every refresh so a new load is not treated as past the end.
	 */
	boolean endReached = false;
	
	private void loadGames(boolean refresh)
	{
		// A refresh restarts at offset 0 and shows the loading text, while a next-page load keeps
		// the current offset.
		if (refresh)
		{
			this.endReached = false;
			this.offset = 0;
			refreshList.showLoadingText();
		}
		
		refreshList.show();
		emptyView.hide();
		
		// Code 1 asks for one user's games, with the user id carried in the request's duration
		// field; any other code sends a NoticeInfo with no user.
		if (params.code == 1)
		{
			ReviewInfo request = new ReviewInfo();
			request.duration = params.value.userId;
			request.count = pageSize;
			request.offset = offset;
			ApiClient.send(request, new GameListCallback(this, refresh));
		}
		else
		{
			// The games installed on this device, which the server knows by its uid.
			NoticeInfo request = new NoticeInfo();
			request.count = pageSize;
			request.offset = offset;
			ApiClient.send(request, new GameListPageCallback(this, refresh));
		}
	}
	
	@Override
	public final void onShow()
	{
		refreshList.hide();
		emptyView.show();
		
		// Code 2 picks the installed-games text and any other code the game-list text; the format
		// argument is "你" when params.value is the current user, else "Ta".
		int titleRes = params.code == 2 ? R.string.no_installed_game : R.string.no_game_list;
		String target = CommonUtils.isCurrentUser(params.value) ? "你" : "Ta";
		emptyView.showMessage(String.format(getString(titleRes), target));
	}
	
	@Override
	public final void onValue(Object value)
	{
		// Only an Integer 1 matches, because equals(1) boxes to Integer, so a Long 1 would not
		// reload.
		if (value != null && value.equals(1))
		{
			loadGames(true);
		}
	}
	
	@Override
	public final void onLoadError()
	{
		refreshList.hide();
		// showRetry gets this activity as its callback, and onValue(1) restarts from the first
		// page.
		emptyView.showRetry(this);
	}
	
	@Override
	protected final BroadcastReceiver createReceiver()
	{
		return new GameListInstallReceiver(this);
	}
	
	@Override
	protected final IntentFilter createIntentFilter()
	{
		return new IntentFilter("cn.solvenor.android.action.PACKAGE_INSTALLED");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before the findViewById calls below.
		super.createWithLayout(savedInstanceState, R.layout.activity_game_list);
		
		this.params = (AccountMessage) parseIntent(AccountMessage.class);
		
		// Without params or a code there is nothing to request, so the activity finishes and
		// returns before touching views.
		if (this.params == null || this.params.code == null)
		{
			finish();
			return;
		}
		
		setTitle(this.params.code == 2 ? R.string.game_list_installed_title : R.string.game_list_title);
		
		refreshList = (RefreshListView) findViewById(R.id.game_list);
		// Only pulling from the list end is enabled, which the library reports through
		// onPullUpToRefresh to load the next page.
		refreshList.setDefaultMode(Mode.PULL_FROM_END);
		refreshList.setPullDownMode(Mode.PULL_FROM_END);
		refreshList.setPullUpMode(Mode.DISABLED);
		refreshList.setListener(this);
		refreshList.setOnRefreshListener(this);
		
		adapter = new PlayerListAdapter(this, params);
		refreshList.setAdapter(adapter);
		refreshList.setOnItemClickListener(adapter);
		
		emptyView = (EmptyView) findViewById(R.id.game_list_empty);
		
		// The first load is a refresh, so offset and the end flag start clean.
		loadGames(true);
	}
	
	/**
	 * Pulling from the start is never enabled, so this has nothing to do.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		loadGames(false);
	}
}
