/*
 * Lists either the fans or the followed users of a profile in a paged list. The ProfileMessage
 * from the intent chooses both the list and the title: code 2 means fans, codes 1 and 3 mean
 * followed users, and code 3 also needs a summary group that is handed to FeedAdapter. loadFriends
 * sends CountInfo page requests whose results go to FriendListCallback. onShow, onLoadError and
 * onValue handle the empty message and retry. When the profile belongs to the current user, the
 * title button opens FriendSearchActivity.
 */
package cn.solvenor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.BannerActivity;
import cn.solvenor.android.adapter.FeedAdapter;
import cn.solvenor.android.cache.CountInfo;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.model.data.ProfileMessage;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.view.EmptyView;
import cn.solvenor.android.view.RefreshListView;
import cn.solvenor.android.view.ValueCallback;
import cn.solvenor.android.view.ViewStateListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.umeng.analytics.MobclickAgent;

public class FriendListActivity extends BannerActivity implements ValueCallback, ViewStateListener, OnRefreshListener2
{
	RefreshListView listView;
	
	private EmptyView emptyView;
	
	FeedAdapter adapter;
	
	private ProfileMessage params;
	
	int offset = 0;
	
	int pageSize = 20;
	
	boolean loadingMore = false;
	
	/**
	 * refresh true restarts from offset 0 and shows the loading text; false asks for the page at
	 * the current offset, as a pull-up does.
	 */
	private void loadFriends(boolean refresh)
	{
		if (refresh)
		{
			this.loadingMore = false;
			this.offset = 0;
			listView.showLoadingText();
		}
		
		listView.show();
		emptyView.hide();
		
		CountInfo request = new CountInfo();
		request.uid = params.detail.userId;
		request.count = pageSize;
		request.offset = offset;
		
		// Maps code to request version: code 2 gives version 2, and codes 1 and 3 give version 1.
		// Any other code returns here and sends nothing.
		if (params.code == 2)
		{
			// 获取粉丝
			request.version = 2;
		}
		else if (params.code == 1)
		{
			// 获取关注的人
			request.version = 1;
		}
		else if (params.code == 3)
		{
			request.version = 1;
		}
		else
		{
			return;
		}
		
		ApiClient.send(request, new FriendListCallback(this, refresh));
	}
	
	@Override
	public final void onShow()
	{
		listView.hide();
		emptyView.show();
		
		// Code 2 picks the fans message and every other code the follow message; the format then
		// fills in one pronoun for the current user and another for anyone else.
		int titleRes =
				params.code == 2 ? R.string.no_friend_list_fans : R.string.no_friend_list;
		
		String target = CommonUtils.isCurrentUser(params.detail) ? "你" : "Ta";
		
		emptyView.showMessage(String.format(getString(titleRes), target));
	}
	
	@Override
	public final void onButtonClick(View view)
	{
		if (view.getId() == R.id.message)
		{
			Intent intent = new Intent(this, FriendSearchActivity.class);
			startActivity(intent);
		}
		else
		{
			super.onButtonClick(view);
		}
	}
	
	/**
	 * Only a boxed Integer 1 restarts the list from its first page.
	 */
	@Override
	public final void onValue(Object value)
	{
		if (value != null && value.equals(1))
		{
			loadFriends(true);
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
		super.createWithTitleRes(savedInstanceState, R.layout.activity_friend_list, R.string.friend_list_title);
		
		this.params = (ProfileMessage) parseIntent(ProfileMessage.class);
		
		// Finishes early when there is no profile or code, or when code 3 has no summary group id,
		// because code 3 later passes that summary to FeedAdapter.
		if (this.params == null || this.params.code == null || (this.params.code == 3 && (this.params.summary == null || this.params.summary.groupId == null)))
		{
			finish();
			return;
		}
		
		{
			StringBuilder sb = new StringBuilder();
			
			// The title is an owner label (a fixed word for the current user, else the nickname,
			// else a fixed fallback name) followed by a fans suffix for code 2 or a following
			// suffix for any other code.
			if (CommonUtils.isCurrentUser(this.params.detail))
			{
				sb.append("我");
			}
			else if (this.params.detail.nickname != null)
			{
				sb.append(this.params.detail.nickname);
			}
			else
			{
				sb.append("路人甲");
			}
			
			if (this.params.code == 2)
			{
				sb.append("的粉丝");
			}
			else
			{
				sb.append("关注的人");
			}
			
			setTitleText(sb.toString());
			
			// Only the current user's own list gets the add icon; onButtonClick sends that button
			// to FriendSearchActivity.
			if (CommonUtils.isCurrentUser(this.params.detail))
			{
				this.setMessageIcon(R.drawable.title_button_icon_add);
			}
			else
			{
				this.hideMessageButton();
			}
		}
		
		this.listView = (RefreshListView) findViewById(R.id.mainListView);
		// Only pulling from the list end is enabled, which pages through onPullUpToRefresh;
		// pull-down does nothing.
		this.listView.setDefaultMode(Mode.PULL_FROM_END);
		this.listView.setPullDownMode(Mode.PULL_FROM_END);
		this.listView.setPullUpMode(Mode.DISABLED);
		this.listView.setListener(this);
		this.listView.setOnRefreshListener(this);
		
		if (this.params.code == 3)
		{
			adapter = new FeedAdapter(this, this.params.code, this.params.summary);
		}
		else
		{
			adapter = new FeedAdapter(this, this.params.code);
		}
		
		listView.setAdapter(adapter);
		// The adapter also handles taps on rows.
		listView.setOnItemClickListener(adapter);
		
		// Unlike DynamicActivity, this empty view comes from the layout rather than being added to
		// the list.
		emptyView = (EmptyView) findViewById(R.id.emptyView);
		
		// 在创建界面时触发加载事件
		loadFriends(true);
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
		loadFriends(false);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
