/*
 * Loads a game's players into a sectioned list. onCreate reads the game from the intent and
 * finishes if it or its groupId is missing. It then wires the list and empty view and calls
 * loadPlayers, which sends a SettingInfo request to GamePlayerCallback with the groupId in its
 * duration field. onShow and onLoadError switch to the empty view, whose retry reaches onValue(1)
 * to load again.
 */
package cn.solvenor.android.activity;

import android.os.Bundle;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.BannerActivity;
import cn.solvenor.android.adapter.SectionedAdapter;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.SettingInfo;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.view.EmptyView;
import cn.solvenor.android.view.RefreshListView;
import cn.solvenor.android.view.ValueCallback;
import cn.solvenor.android.view.ViewStateListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

/**
 * A game's players in sections: veterans, self, playmates and strangers.
 */
public class GamePlayerActivity extends BannerActivity implements ValueCallback, ViewStateListener
{
	RefreshListView refreshList;
	
	private EmptyView emptyView;
	
	SectionedAdapter adapter;
	
	private MediaItem gameInfo;
	
	/**
	 * Never changed in this class, so each load asks for the first 20 players at offset 0.
	 */
	int offset = 0;
	
	int pageSize = 20;
	
	private void loadPlayers()
	{
		refreshList.showLoadingText();
		refreshList.show();
		emptyView.hide();
		
		SettingInfo request = new SettingInfo();
		request.duration = gameInfo.groupId;
		request.count = pageSize;
		request.offset = offset;
		
		ApiClient.send(request, new GamePlayerCallback(this));
	}
	
	@Override
	public final void onShow()
	{
		refreshList.hide();
		emptyView.showMessageRes(R.string.no_game_player);
	}
	
	@Override
	public final void onValue(Object value)
	{
		// Only an Integer 1 triggers a reload; any other value or null is ignored.
		if (value != null && value.equals(1))
		{
			loadPlayers();
		}
	}
	
	@Override
	public final void onLoadError()
	{
		refreshList.hide();
		emptyView.showRetry(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.createWithTitleRes(savedInstanceState, R.layout.activity_game_player, R.string.game_player_title);
		
		gameInfo = (MediaItem) parseIntent(MediaItem.class);
		
		if (gameInfo == null || gameInfo.groupId == null)
		{
			finish();
			return;
		}
		
		refreshList = (RefreshListView) findViewById(R.id.game_player_list);
		// GamePlayerCallback settles every load as the last page.
		refreshList.setPullUpMode(Mode.DISABLED);
		refreshList.setListener(this);
		
		adapter = new SectionedAdapter(this, gameInfo);
		refreshList.setAdapter(adapter);
		refreshList.setOnItemClickListener(adapter);
		
		emptyView = (EmptyView) findViewById(R.id.game_player_empty);
		
		loadPlayers();
	}
}
