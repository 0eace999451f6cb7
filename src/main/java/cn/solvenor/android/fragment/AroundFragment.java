/*
 * Shows a paged list of nearby players, fetched from the server using the device's last known
 * location. initViews sets up the pull-to-refresh list and starts the location tracker. It then
 * loads the first page, or, when no location is known and none is being fetched, waits for one
 * through requestLocation. loadPlayers builds each page request and hands the reply to
 * AroundResponseCallback, while the panel and list swap visibility on loading, errors and
 * cancelled dialogs. The static LocationTracker state (last location and the locating flag) is
 * shared with the tracker and decides which path is taken.
 */
package cn.solvenor.android.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.ContentFragment;
import cn.solvenor.android.adapter.SortedAdapter;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.games.LocationTracker;
import cn.solvenor.android.cache.ConfigResponse;
import cn.solvenor.android.cache.GeoLocation;
import cn.solvenor.android.view.RefreshListView;
import cn.solvenor.android.view.ViewStateListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.umeng.analytics.MobclickAgent;

public class AroundFragment extends ContentFragment implements DialogInterface.OnCancelListener, ViewStateListener,
		OnRefreshListener2<ListView> {
	SortedAdapter adapter;
	private LocationTracker locator;
	AroundStatusView playerPanel;
	RefreshListView refreshListView;
	GeoLocation location;
	int pageIndex = 0;
	/**
	 * 50 players per page, sent unchanged with every request.
	 */
	int pageSize = 50;
	boolean isLoading = false;
	/**
	 * Chooses the branch in requestLocation: when true, only a reload after 8 s is scheduled
	 * instead of waiting on the tracker.
	 */
	boolean locationTimedOut = false;

	public AroundFragment() {
		super(R.layout.around_sort, R.string.title_around);
	}

	/**
	 * clearData true starts from page 0 with a freshly read location. False requests the page at
	 * the current pageIndex with the location kept from the first page, so one list stays tied to
	 * one position. pageIndex is not advanced here.
	 */
	void loadPlayers(boolean clearData) {
		if (clearData) {
			isLoading = false;
			pageIndex = 0;
			refreshListView.showLoadingText();
		}
		refreshListView.show();
		playerPanel.hide();
		ConfigResponse request = new ConfigResponse();
		request.pageSize = pageSize;
		request.pageIndex = pageIndex;
		if (clearData) {
			// Only a reload re-reads the location; a null result marks the shared tracker as
			// locating, and the request below still goes out with a null location.
			this.location = LocationTracker.getLastLocation();
			if (this.location == null) {
				// request location update.
				LocationTracker.locating = true;
			}
		}
		request.config = location;
		ApiClient.request(request, new AroundResponseCallback(this, clearData));
	}

	/**
	 * Shows the locating header in the list while no players can be requested yet, with the status
	 * panel hidden.
	 */
	private void requestLocation() {
		refreshListView.show();
		refreshListView.setHeaderText(R.string.msg_splash_locating);
		playerPanel.hide();
		// retry later when locating has already timed out, else wait for the tracker.
		if (locationTimedOut) {
			postDelayed(new AroundReloadCallback(this), 8000L);
		} else {
			locator.setCallback(new AroundErrorCallback(this));
			postDelayed(new AroundEmptyCallback(this), 20000L);
		}
	}

	@Override
	public final void onShow() {
	}

	@Override
	protected final void initViews(View container) {
		// refresh list view.
		this.refreshListView = (RefreshListView) container.findViewById(R.id.friend_list);
		this.refreshListView.setDefaultMode(Mode.BOTH);
		this.refreshListView.setPullDownMode(Mode.BOTH);
		this.refreshListView.setPullUpMode(Mode.PULL_FROM_START);
		this.refreshListView.setListener(this);
		this.refreshListView.setOnRefreshListener(this);
		// sort list.
		adapter = new SortedAdapter(getActivity());
		this.refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(adapter);
		// around panel.
		playerPanel = new AroundStatusView(this, container.findViewById(R.id.around_panel));
		// location tracker.
		this.locator = new LocationTracker(getActivity().getApplicationContext());
		locator.startLocating();
		// check location and pre fetch location.
		if (LocationTracker.getLastLocation() == null && !LocationTracker.locating) {
			// Waits for a location only when none is cached and no fetch is running; otherwise
			// loadPlayers runs at once, even with a null location.
			requestLocation();
		} else {
			loadPlayers(true);
		}
		// statistic code.
		MobclickAgent.onEvent(getActivity(), "around_players_shown");
	}

	@Override
	public final void onLoadError() {
		playerPanel.showEmpty();
		refreshListView.hide();
	}

	@Override
	public final void onButtonClick(View target) {
		int id = target.getId();
		// The action button loads players when a location is known and otherwise waits for one;
		// the refresh button reloads whether or not a location exists.
		if (id == R.id.btn_action) {
			if (LocationTracker.getLastLocation() != null) {
				loadPlayers(true);
			} else {
				requestLocation();
			}
		} else if (id == R.id.btn_refresh) {
			loadPlayers(true);
		} else {
			super.onButtonClick(target);
		}
	}

	@Override
	public final void destroyFragment() {
		super.destroyFragment();
	}

	public final void releaseLocator() {
		// The locator exists only after initViews, so the shared tracker is stopped only by a
		// fragment that started it.
		if (locator != null) {
			LocationTracker.stopLocating();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// when the dialog is cancelled and the list is empty, hide the list.
		if (adapter.isEmpty()) {
			refreshListView.hide();
			playerPanel.showLoading();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down restarts from page 0 with a fresh location.
		loadPlayers(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Keeps pageIndex and the stored location to fetch the following page.
		loadPlayers(false);
	}
}
