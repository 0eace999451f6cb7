/*
 * Lets the user search for other users by name, with a separate recommendation grid. Two paging
 * states live side by side. The grid uses recommendOffset with 12 items per page, filled by
 * CouponInfo requests through FriendSearchPageCallback. The list uses searchOffset with 20 per
 * page, filled by NamedItem requests through FriendSearchCallback. A search hides the grid and the
 * keyboard and shows the list, and pulling up the list fetches the next page for the same keyword.
 */
package cn.solvenor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.BannerActivity;
import cn.solvenor.android.adapter.FeedAdapter;
import cn.solvenor.android.adapter.ImageListAdapter;
import cn.solvenor.android.cache.CouponInfo;
import cn.solvenor.android.cache.NamedItem;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.StringUtils;
import cn.solvenor.android.util.ViewUtils;
import cn.solvenor.android.view.EmptyView;
import cn.solvenor.android.view.RefreshListView;
import cn.solvenor.android.view.ValueCallback;
import cn.solvenor.android.view.ViewStateListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.umeng.analytics.MobclickAgent;

public class FriendSearchActivity extends BannerActivity implements ValueCallback, ViewStateListener, OnRefreshListener2
{
	RefreshListView listView;
	
	private EmptyView emptyView;
	
	FeedAdapter adapter;
	
	private View searchBar;
	
	private EditText searchInput;
	
	PullToRefreshGridView gridView;
	
	ImageListAdapter gridAdapter;
	
	int recommendOffset = 0;
	
	int recommendPageSize = 12;
	
	boolean loadingRecommend = false;
	
	int searchOffset = 0;
	
	int searchPageSize = 20;
	
	boolean loadingSearch = false;
	
	/**
	 * Keyword of the current search. It is replaced only when a new search starts, so paging keeps
	 * using the earlier text even if the input has changed since.
	 */
	private String keyword = null;
	
	/**
	 * reset only zeroes the grid offset; unlike searchUsers, this leaves the list and the empty
	 * view untouched.
	 */
	void loadRecommend(boolean reset)
	{
		if (reset)
		{
			this.recommendOffset = 0;
		}
		
		CouponInfo request = new CouponInfo();
		request.count = recommendPageSize;
		request.offset = recommendOffset;
		
		ApiClient.send(request, new FriendSearchPageCallback(this, reset));
	}
	
	private void searchUsers(boolean reset)
	{
		if (reset)
		{
			this.keyword = searchInput.getText().toString().trim();
		}
		
		// A blank keyword shows a hint toast and sends nothing.
		if (StringUtils.isBlank(keyword))
		{
			SolvenorApp.showToastResource(R.string.friend_search_hint);
			return;
		}
		
		// Paging state is reset only after the keyword has passed the blank check, so a rejected
		// search leaves the previous results' offset as it was.
		if (reset)
		{
			this.loadingSearch = false;
			this.searchOffset = 0;
			listView.showLoadingText();
		}
		
		listView.show();
		emptyView.hide();
		// The grid is hidden once a search runs, leaving the list in its place.
		ViewUtils.hide(gridView);
		
		CommonUtils.hideKeyboard(searchInput);
		
		NamedItem request = new NamedItem();
		request.name = keyword;
		request.count = searchPageSize;
		request.offset = searchOffset;
		
		ApiClient.send(request, new FriendSearchCallback(this, reset));
	}
	
	@Override
	public final void onShow()
	{
		listView.hide();
		emptyView.show();
		emptyView.showMessageRes(R.string.no_search_friend);
	}
	
	@Override
	public final void onButtonClick(View view)
	{
		if (view.getId() == R.id.buttonSearch)
		{
			searchUsers(true);
		}
		else
		{
			super.onButtonClick(view);
		}
	}
	
	@Override
	public final void onValue(Object value)
	{
		// A retry from the empty view reads the input again and restarts the search from its first
		// page.
		if (value != null && value.equals(1))
		{
			searchUsers(true);
		}
	}
	
	@Override
	public final void onLoadError()
	{
		listView.hide();
		emptyView.showRetry(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.createWithTitleRes(savedInstanceState, R.layout.activity_friend_search, R.string.friend_search_title);
		hideMessageButton();
		
		listView = (RefreshListView) findViewById(R.id.mainListView);
		listView.setDefaultMode(Mode.PULL_FROM_END);
		listView.setPullDownMode(Mode.PULL_FROM_END);
		listView.setPullUpMode(Mode.DISABLED);
		listView.setListener(this);
		listView.setOnRefreshListener(this);
		
		adapter = new FeedAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		
		searchBar = findViewById(R.id.searchBar);
		searchInput = (EditText) searchBar.findViewById(R.id.searchInput);
		// Only the search button in the bar is wired to onButtonClick.
		searchBar.findViewById(R.id.buttonSearch).setOnClickListener(this);
		
		emptyView = (EmptyView) findViewById(R.id.emptyView);
		
		// The grid has its own refresh listener, separate from the list's. It starts hidden even
		// though recommendations are requested right away.
		this.gridView = (PullToRefreshGridView) findViewById(R.id.grid_recommend_applications);
		
		gridAdapter = new ImageListAdapter(this);
		
		this.gridView.setAdapter(gridAdapter);
		this.gridView.setOnRefreshListener(new FriendSearchRefreshListener(this));
		
		ViewUtils.hide(this.gridView);
		
		loadRecommend(true);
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
	
	/**
	 * Pulling up uses the stored keyword and the current searchOffset.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		// 在上拉到底时触发加载事件
		searchUsers(false);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
