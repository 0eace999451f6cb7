/*
 * Shows a paged list of match invites, requested with a cursor (lastUid) and, when signed in, the
 * user's id. initViews sets up the list and a LoginHandler shared with the adapter. It then loads
 * at once, or, if the device is not registered yet, shows a loading state and schedules
 * MatchResetCallback after 3 s. Replies go to MatchResponseCallback, and errors show a retry
 * button that calls back into onValue with 1. A user-change broadcast reloads from the start.
 */
package cn.solvenor.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.ContentFragment;
import cn.solvenor.android.adapter.InviteAdapter;
import cn.solvenor.android.assist.LoginHandler;
import cn.solvenor.android.assist.UserChangeListener;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.cache.PriceInfo;
import cn.solvenor.android.view.EmptyView;
import cn.solvenor.android.view.RefreshListView;
import cn.solvenor.android.view.ValueCallback;
import cn.solvenor.android.view.ViewStateListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.umeng.analytics.MobclickAgent;

public class MatchFragment extends ContentFragment implements UserChangeListener, ValueCallback, ViewStateListener,
		OnRefreshListener2<ListView> {
	InviteAdapter adapter;
	private EmptyView statusView;
	RefreshListView listView;
	private LoginHandler loginHandler;
	int pageIndex = 0;
	int pageSize = 20;
	boolean isLoading = false;
	/**
	 * Next-page cursor; cleared on reload and sent with every request.
	 */
	Long lastUid = null;

	public MatchFragment() {
		super(R.layout.game_match, R.string.title_match);
	}

	/**
	 * A reload resets the page index and cursor, while a follow-up sends them as they stand.
	 */
	void loadMatches(boolean clearData) {
		if (clearData) {
			isLoading = false;
			pageIndex = 0;
			lastUid = null;
			listView.showLoadingText();
		}
		listView.show();
		statusView.hide();
		PriceInfo match = new PriceInfo();
		// pagination configurations.
		match.pageSize = this.pageSize;
		match.pageIndex = this.pageIndex;
		match.lastUid = lastUid;
		// The user's id is sent only with a complete session; otherwise the field is null.
		match.createdAt = SessionManager.hasCompleteSession() ? SessionManager.getUserUid() : null;
		ApiClient.request(match, new MatchResponseCallback(this, clearData));
	}

	@Override
	public final void onShow() {
		listView.hide();
		statusView.showMessageRes(R.string.match_empty_str);
	}

	public final void onBroadcast(Intent intent) {
		String action = intent.getAction();
		if ("cn.solvenor.android.action.USER_CHANGED".equals(action)) {
			loadMatches(true);
		}
	}

	@Override
	protected final void initViews(View container) {
		listView = (RefreshListView) container.findViewById(R.id.friend_list);
		listView.setDefaultMode(Mode.PULL_FROM_END);
		listView.setPullDownMode(Mode.PULL_FROM_END);
		listView.setPullUpMode(Mode.DISABLED);
		listView.setListener(this);
		listView.setOnRefreshListener(this);
		// The same handler goes to the adapter and receives activity results in onActivityResult,
		// so it must exist before any result arrives.
		loginHandler = new LoginHandler(getActivity(), this);
		adapter = new InviteAdapter(getActivity(), loginHandler);
		listView.setAdapter(adapter);
		// statistic code.
		MobclickAgent.onEvent(getActivity(), "game_match_shown");
		statusView = (EmptyView) container.findViewById(R.id.status_panel);
		// An unregistered device cannot load yet, so the list shows a loading state and
		// MatchResetCallback runs after 3 s.
		if (!SessionManager.isDeviceRegistered()) {
			// not logged in yet, load after a delay.
			listView.showLoadingText();
			listView.show();
			statusView.hide();
			postDelayed(new MatchResetCallback(this), 3000L);
		} else {
			loadMatches(true);
		}
	}

	@Override
	public final void onValue(Object value) {
		// Only value 1, the one given to the retry button, reloads.
		if (value != null && value.equals(1)) {
			loadMatches(true);
		}
	}

	@Override
	public final void onLoadError() {
		// function for on empty.
		listView.hide();
		// The value 1 passed with this fragment comes back through onValue to reload.
		statusView.showRetryWith(this, Integer.valueOf(1));
	}

	@Override
	public final void onUserChanged() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards results to the login handler created in initViews.
		loginHandler.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// nothing done here.
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Requests the next page with the current page index and cursor.
		loadMatches(false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
