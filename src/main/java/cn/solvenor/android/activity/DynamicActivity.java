/*
 * Shows one post with its replies in a paged list and lets the user reply to it. The post passed
 * in the intent is rendered as the list header through a PostAdapter. Replies are fetched a page
 * at a time with Notice requests whose results go to DynamicPageCallback, and a forced load resets
 * the paging state first. When the intent copy of the post has no creation time, a DeviceRecord
 * request fetches the full post. Text typed in the CommentView arrives through onResult and is
 * sent as an EmptyResponse2. onShow, onLoadError and onValue drive the empty view and its retry.
 */
package cn.solvenor.android.activity;

import android.os.Bundle;
import android.view.View;

import cn.solvenor.android.R;
import cn.solvenor.android.adapter.MessageAdapter;
import cn.solvenor.android.adapter.PostAdapter;
import cn.solvenor.android.cache.DeviceRecord;
import cn.solvenor.android.cache.EmptyResponse2;
import cn.solvenor.android.cache.Notice;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.activity.base.BannerActivity;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.view.CommentView;
import cn.solvenor.android.view.EmptyView;
import cn.solvenor.android.view.PairCallback;
import cn.solvenor.android.view.RefreshListView;
import cn.solvenor.android.view.ValueCallback;
import cn.solvenor.android.view.ViewStateListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.umeng.analytics.MobclickAgent;

public class DynamicActivity extends BannerActivity implements PairCallback, ValueCallback, ViewStateListener, OnRefreshListener2
{
	RefreshListView listView;
	
	EmptyView emptyView;
	
	MessageAdapter adapter;
	
	View headerView;
	
	/**
	 * Post taken from the intent; its duration field is used as the post id in all three requests
	 * this class sends.
	 */
	PlaylistEntry dynamic;
	
	PostAdapter headerAdapter;
	
	CommentView commentView;
	
	/**
	 * Start position sent with each reply-page request; a forced load sets it back to 0.
	 */
	int offset = 0;
	
	int pageSize = 20;
	
	boolean loadingMore = false;
	
	/**
	 * force true starts again from the first page and shows the loading text; false requests the
	 * page at the current offset, as a pull-up does.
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
		
		Notice request = new Notice();
		request.deviceId = dynamic.duration;
		request.count = pageSize;
		request.offset = offset;
		
		// The force flag is handed to the callback along with the activity.
		ApiClient.send(request, new DynamicPageCallback(this, force));
	}
	
	@Override
	public final void onShow()
	{
		emptyView.show();
		emptyView.showMessageRes(R.string.no_dynamic_reply);
	}
	
	@Override
	public final void onValue(Object value)
	{
		// value.equals(1) compares against a boxed Integer 1, so a Long 1 or the string "1" does
		// not trigger a reload.
		if (value != null && value.equals(1))
		{
			loadDynamics(true);
		}
	}
	
	@Override
	public final void onResult(String text, String media)
	{
		EmptyResponse2 request = new EmptyResponse2();
		request.id = dynamic.duration;
		request.content = text;
		
		// A progress indicator is shown before sending; what happens after the reply is left to
		// DynamicReplyCallback.
		showProgress(R.string.dynamic_comment_sending);
		ApiClient.send(request, new DynamicReplyCallback(this));
	}
	
	@Override
	public final void onLoadError()
	{
		emptyView.show();
		emptyView.showRetry(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.createWithTitleRes(savedInstanceState, R.layout.activity_dynamic, R.string.dynamic_detail_title);
		hideMessageButton();
		
		this.dynamic = (PlaylistEntry) parseIntent(PlaylistEntry.class);
		
		// Without a post id nothing is found, set up or loaded, and the screen stays on its bare
		// layout.
		if (this.dynamic == null || this.dynamic.duration == null)
		{
			return;
		}
		
		listView = (RefreshListView) findViewById(R.id.mainListView);
		// Only pulling from the list end is enabled, which drives paging through
		// onPullUpToRefresh; onPullDownToRefresh does nothing.
		listView.setDefaultMode(Mode.PULL_FROM_END);
		listView.setPullDownMode(Mode.PULL_FROM_END);
		listView.setPullUpMode(Mode.DISABLED);
		listView.setListener(this);
		listView.setOnRefreshListener(this);
		
		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
		
		commentView = (CommentView) findViewById(R.id.commentView);
		commentView.setActivity(this);
		commentView.setListener(this);
		commentView.hide();
		commentView.setHintText(R.string.edit_dynamic_comment_hint);
		
		commentView.show();
		
		headerAdapter = new PostAdapter(this);
		// The header is the post rendered by PostAdapter from a one-item array at position 0, with
		// no view to recycle.
		headerAdapter.setItems(new PlaylistEntry[]
		{ dynamic }, true);
		headerView = headerAdapter.bindView(0, null);
		listView.addHeaderContent(headerView);
		
		emptyView = new EmptyView(this);
		listView.addEmptyView(emptyView);
		
		// When the intent copy has no creation time, the full post is requested by id; the reply
		// list still starts loading right after.
		if (dynamic.createTime == null)
		{
			DeviceRecord request = new DeviceRecord();
			request.deviceId = (dynamic.duration);
			
			ApiClient.send(request, new DynamicResponseCallback(this));
		}
		
		loadDynamics(true);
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
