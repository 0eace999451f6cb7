/*
 * Pull-to-refresh list with a header container that holds a loading row, optional extra content
 * and an embedded EmptyView. After a load the owner calls onLoadComplete, onRefreshDone or
 * onLoadFailed; each ends the refresh, hides the loading row and, when the adapter holds only
 * header and footer rows, reports to the ViewStateListener instead of changing mode. Otherwise
 * onLoadComplete picks the pull mode from hasMore and the preset modes, falling back to
 * defaultMode.
 */
package cn.solvenor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.util.ViewUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RefreshListView extends PullToRefreshListView {

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshListView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
		init(context);
	}

	public RefreshListView(Context context, Mode mode) {
		super(context, mode);
		init(context);
	}

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.header_container, null);
		ListView listView = (ListView) this.getRefreshableView();
		// The container is added as a non-selectable header, so ListView wraps any adapter in
		// HeaderViewListAdapter. isListEmpty and onLoadFailed rely on that wrapping.
		listView.addHeaderView(headerContainer, null, false);
		// Reapplies the current mode once the header row is in place.
		this.setMode(super.getMode());
		headerView = headerContainer.findViewById(R.id.list_header_layout);
		headerText = (TextView) headerView.findViewById(R.id.list_header_text);
	}

	// True when the adapter holds nothing but header and footer views.
	private boolean isListEmpty() {
		ListView listView = (ListView) this.getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		boolean empty = false;

		if (adapter != null && adapter instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
			int headerViews = headerViewListAdapter.getHeadersCount();
			int footerViews = headerViewListAdapter.getFootersCount();
			// Example: only the header container added and no items gives getCount 1 with 1 header
			// and 0 footers, so the list counts as empty; with no adapter set the result is false.
			int actual = headerViewListAdapter.getCount();
			empty = actual == headerViews + footerViews;
		}

		return empty;
	}

	public final void removeHeaderViews() {
		// Removes only what addHeaderContent and addEmptyView added. The loading row stays in place.
		if (headerContent != null) {
			headerContainer.removeView(headerContent);
		}

		if (emptyView != null) {
			headerContainer.removeView(emptyView);
		}
	}

	/**
	 * The text always changes, but the loading row shows only while the list has no items; with
	 * items present it is hidden.
	 */
	public final void setHeaderText(int resId) {
		headerText.setText(resId);

		if (isListEmpty()) {
			ViewUtils.show(headerView);
			this.setMode(super.getMode());
		} else {
			ViewUtils.hide(headerView);
		}
	}

	/**
	 * Index 0 puts the content above the loading row; only the last view passed is remembered for
	 * removeHeaderViews.
	 */
	public final void addHeaderContent(View view) {
		headerContent = view;
		headerContainer.addView(view, 0);
	}

	/**
	 * Embeds the panel after the existing header rows with a 40-pixel top padding, a 40-pixel text
	 * margin and the empty background; EmptyView starts gone, so it shows only after one of its
	 * show calls.
	 */
	public final void addEmptyView(EmptyView view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		view.adjustTopMargin();
		view.setBackgroundResource(R.color.bkg_empty_view);
		view.setPadding(0, 40, 0, 0);
		headerContainer.addView(view, params);
		emptyView = view;
	}

	public final void setListener(ViewStateListener listener) {
		emptyListener = listener;
	}

	public final void setDefaultMode(Mode mode) {
		defaultMode = mode;
	}

	/**
	 * An empty list wins and only notifies the listener; else hasMore with pullDownMode set uses
	 * it, no more pages with pullUpMode set uses that, and any other case uses defaultMode if set.
	 * Example: hasMore true with pullDownMode null falls to defaultMode.
	 */
	public final void onLoadComplete(boolean hasMore) {
		this.onRefreshComplete();
		ViewUtils.hide(headerView);

		if (isListEmpty()) {
			if (emptyListener != null) {
				emptyListener.onShow();
			}
		} else if (hasMore && pullDownMode != null) {
			this.setMode(pullDownMode);
		} else if (!hasMore && pullUpMode != null) {
			this.setMode(pullUpMode);
		} else if (defaultMode != null) {
			this.setMode(defaultMode);
		}
	}

	public final void showLoadingText() {
		setHeaderText(R.string.loading_text);
	}

	public final void setPullDownMode(Mode mode) {
		pullDownMode = mode;
	}

	/**
	 * Like onLoadComplete without the hasMore choice: a non-empty list returns to defaultMode when
	 * one is set.
	 */
	public final void onRefreshDone() {
		this.onRefreshComplete();
		ViewUtils.hide(headerView);

		if (isListEmpty()) {
			if (emptyListener != null) {
				emptyListener.onShow();
			}
		} else if (defaultMode != null) {
			this.setMode(defaultMode);
		}
	}

	public final void setPullUpMode(Mode mode) {
		pullUpMode = mode;
	}

	/**
	 * Requires an adapter on the list view: with none, or one not wrapped in
	 * HeaderViewListAdapter, this throws IllegalArgumentException after the refresh has already
	 * ended. The load-failed toast shows on each call, empty list or not.
	 */
	public final void onLoadFailed() {
		this.onRefreshComplete();
		ListView listView = (ListView) this.getRefreshableView();
		ListAdapter adapter = listView.getAdapter();

		if (adapter != null && adapter instanceof HeaderViewListAdapter) {
			ViewUtils.hide(headerView);

			if (isListEmpty() && emptyListener != null) {
				// An empty list also calls the listener's onLoadError.
				emptyListener.onLoadError();
			}

			SolvenorApp.showToastResource(R.string.error_load_failed);
		} else {
			throw new IllegalArgumentException(
					"list view adapter is not instance of HeaderViewListAdapter");
		}
	}

	public final void show() {
		setVisibility(View.VISIBLE);
	}

	public final void hide() {
		setVisibility(View.GONE);
	}

	private LinearLayout headerContainer;
	private View headerContent;
	private View headerView;
	private TextView headerText;
	private EmptyView emptyView;
	/**
	 * Gets onShow when a finished load leaves the list empty and onLoadError when a failed load
	 * does.
	 */
	private ViewStateListener emptyListener;
	/**
	 * All three modes start null, and a null mode is never applied, so the list keeps its current
	 * mode.
	 */
	private Mode defaultMode;
	private Mode pullDownMode;
	private Mode pullUpMode;
}
