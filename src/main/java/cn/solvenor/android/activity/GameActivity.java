/*
 * Shows a game's page: its cover and details in a header, a paged list of posts about it, and a
 * comment box for posting to it. initViews reads a MediaItem from the intent and builds the views.
 * reload then fetches the details through GameInfoCallback and the first page of posts through
 * GamePageCallback. onNewIntent clears the view and data fields and runs the same two steps for
 * the new intent. Comments, with an optional image file, are sent from onResult as RecordDetail
 * requests. The receiver from createReceiver listens for the three actions in createIntentFilter.
 */
package cn.solvenor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.BannerActivity;
import cn.solvenor.android.adapter.PostAdapter;
import cn.solvenor.android.cache.GameDynamicListRequest;
import cn.solvenor.android.cache.ItemDetail;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.RecordDetail;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.util.FileUtils;
import cn.solvenor.android.util.ViewUtils;
import cn.solvenor.android.view.CommentView;
import cn.solvenor.android.view.EmptyView;
import cn.solvenor.android.view.GameSectionView;
import cn.solvenor.android.view.PairCallback;
import cn.solvenor.android.view.RefreshListView;
import cn.solvenor.android.view.ValueCallback;
import cn.solvenor.android.view.ViewStateListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.umeng.analytics.MobclickAgent;

public class GameActivity extends BannerActivity implements PairCallback, ValueCallback, ViewStateListener
		, OnRefreshListener2
{
	RefreshListView listView;
	
	PostAdapter gameAdapter;
	
	ImageView coverImage;
	
	GameSectionView headerView;
	
	EmptyView emptyView;
	
	MediaItem gameInfo;
	
	CommentView commentView;
	
	/**
	 * When set, a retry from the empty view also fetches the game details again, not just the
	 * posts.
	 */
	boolean needsCoverReload = false;
	
	int offset = 0;
	
	int pageSize = 20;
	
	boolean loadingMore = false;
	
	/**
	 * Without a groupId this returns before finding any view, so the view fields stay null; reload
	 * and onResult check the same condition.
	 */
	private void initViews()
	{
		this.hideMessageButton();
		
		gameInfo = (MediaItem) parseIntent(MediaItem.class);
		
		if (gameInfo == null || gameInfo.groupId == null)
		{
			return;
		}
		
		// The title falls back to the generic intro string when the game has no name.
		if (gameInfo.name != null)
		{
			setTitleText(gameInfo.name);
		}
		else
		{
			setTitle(R.string.game_intro_title);
		}
		
		coverImage = (ImageView) findViewById(R.id.coverImage);
		
		listView = (RefreshListView) findViewById(R.id.mainListView);
		listView.setDefaultMode(Mode.PULL_FROM_END);
		listView.setPullDownMode(Mode.PULL_FROM_END);
		listView.setPullUpMode(Mode.DISABLED);
		listView.setListener(this);
		listView.setOnRefreshListener(this);
		
		gameAdapter = new PostAdapter(this);
		listView.setAdapter(gameAdapter);
		listView.setOnItemClickListener(gameAdapter);
		
		// Old header views are cleared first, so rebuilding for a new intent does not stack a
		// second header onto the list.
		listView.removeHeaderViews();
		headerView = new GameSectionView(this);
		listView.addHeaderContent(headerView);
		
		emptyView = new EmptyView(this);
		listView.addEmptyView(emptyView);
		
		commentView = (CommentView) findViewById(R.id.commentView);
		commentView.setListener(this);
		commentView.setActivity(this);
		commentView.setHintText(R.string.edit_game_comment_hint);
		
		// The comment box starts out hidden.
		ViewUtils.hide(commentView);
	}
	
	private void reload()
	{
		// Nothing is bound, so nothing loads, without a groupId.
		if (gameInfo == null || gameInfo.groupId == null)
		{
			return;
		}
		loadGameDetail();
		loadDynamics(true);
	}
	
	private void loadGameDetail()
	{
		// The cover goes back to the placeholder before each details request.
		coverImage.setImageResource(R.drawable.default_background_testpic);
		
		ItemDetail request = new ItemDetail();
		request.groupId = gameInfo.groupId;
		
		ApiClient.send(request, new GameInfoCallback(this));
	}
	
	/**
	 * force true resets offset and loadingMore and shows the loading text; false fetches the page
	 * at the current offset, as a pull-up does.
	 */
	private void loadDynamics(boolean force)
	{
		if (force)
		{
			this.loadingMore = false;
			this.offset = 0;
			listView.showLoadingText();
		}
		
		listView.show();
		emptyView.hide();
		
		GameDynamicListRequest request = new GameDynamicListRequest();
		request.id = gameInfo.groupId;
		request.count = pageSize;
		request.offset = offset;
		
		ApiClient.send(request, new GamePageCallback(this, force));
	}
	
	@Override
	public final void onShow()
	{
		emptyView.show();
		emptyView.showMessageRes(R.string.no_game_post);
	}
	
	@Override
	public final void onValue(Object value)
	{
		if (value != null && value.equals(1))
		{
			if (needsCoverReload)
			{
				loadGameDetail();
			}
			loadDynamics(true);
		}
	}
	
	@Override
	public final void onResult(String text, String media)
	{
		if (gameInfo == null || gameInfo.groupId == null)
		{
			return;
		}
		
		RecordDetail request = new RecordDetail();
		// The request carries level 2, the comment text in name, and the game's groupId in the
		// timestamp field.
		request.level = 2;
		request.name = text;
		
		if (media != null)
		{
			// When an image path is given, that file's bytes are sent as the payload; a text-only
			// comment leaves payload unset.
			request.payload = FileUtils.readFileBytes(media);
		}
		
		request.timestamp = gameInfo.groupId;
		
		showProgress(R.string.game_comment_sending);
		ApiClient.send(request, new GameCommentCallback(this));
	}
	
	@Override
	public final void onLoadError()
	{
		emptyView.show();
		emptyView.showRetry(this);
	}
	
	@Override
	protected final BroadcastReceiver createReceiver()
	{
		return new GameBroadcastReceiver(this);
	}
	
	@Override
	protected final IntentFilter createIntentFilter()
	{
		IntentFilter filter = new IntentFilter();
		// The three actions reach GameBroadcastReceiver, which is built around this activity.
		filter.addAction("cn.solvenor.android.action.DYNAMIC_REPLY_COUNT_INCREASED");
		filter.addAction("cn.solvenor.android.action.NEW_DYNAMIC");
		filter.addAction("cn.solvenor.android.action.PACKAGE_INSTALLED");
		return filter;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results from picking an image are passed on to the comment box.
		commentView.onImageResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.createWithTitleRes(savedInstanceState, R.layout.activity_game, R.string.game_intro_title);
		initViews();
		reload();
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		// The stored intent is replaced before the views are rebuilt from it.
		setIntent(intent);
		
		// Cleared so that a new intent without a groupId leaves no view or data from the previous
		// game in use.
		this.listView = null;
		this.gameAdapter = null;
		this.coverImage = null;
		this.headerView = null;
		this.emptyView = null;
		this.gameInfo = null;
		this.commentView = null;
		
		initViews();
		reload();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		// 在上拉到底时触发加载事件
		loadDynamics(false);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
