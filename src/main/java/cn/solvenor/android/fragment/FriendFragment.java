/*
 * Shows the signed-in user's feed of friend posts, paged with a cursor made of the last post's
 * timestamp and id. initViews sets up the list, comment box and avatar menu, then refreshUserState
 * either asks for login or loads the first page through loadDynamics, whose reply goes to
 * FriendResponseCallback. Broadcasts, status-view actions and the avatar popup all lead back into
 * loadDynamics or onValue. A login started from onValue reports back through onActivityResult, and
 * onResult posts a comment with an optional image via FriendActionCallback.
 */
package cn.solvenor.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.FriendSearchActivity;
import cn.solvenor.android.activity.base.ContentFragment;
import cn.solvenor.android.adapter.PostAdapter;
import cn.solvenor.android.assist.LoginHandler;
import cn.solvenor.android.assist.UserChangeListener;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.cache.RecordDetail;
import cn.solvenor.android.cache.TimedRecord2;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.FileUtils;
import cn.solvenor.android.util.ViewUtils;
import cn.solvenor.android.view.CommentView;
import cn.solvenor.android.view.EmptyView;
import cn.solvenor.android.view.PairCallback;
import cn.solvenor.android.view.RefreshListView;
import cn.solvenor.android.view.ValueCallback;
import cn.solvenor.android.view.ViewStateListener;
import app.popup.PopupItem;
import app.popup.QuickActionPopup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.umeng.analytics.MobclickAgent;

public class FriendFragment extends ContentFragment implements UserChangeListener, PairCallback, ValueCallback,
		ViewStateListener, OnRefreshListener2<ListView> {
	PostAdapter adapter;
	EmptyView statusView;
	CommentView commentView;
	RefreshListView refreshListView;
	int pageIndex = 0;
	int pageSize = 20;
	boolean isLoading = false;
	/**
	 * Next-page cursor together with lastTimestamp; both are cleared on a reload and sent only
	 * with follow-up pages.
	 */
	Long lastDynamicUid = null;
	Long lastTimestamp = null;
	private LoginHandler loginHandler;

	public FriendFragment() {
		super(R.layout.friend, R.string.title_friend);
	}

	/**
	 * Always returns false.
	 */
	public static boolean isFriendTabEnabled() {
		return false;
	}

	/**
	 * A reload (clearData true) resets pageIndex and the cursor and sends result type 1. A
	 * follow-up sends type 2 with lastTimestamp and lastDynamicUid, which stay null unless set
	 * between calls.
	 */
	void loadDynamics(boolean clearData) {
		if (clearData) {
			isLoading = false;
			pageIndex = 0;
			lastDynamicUid = null;
			lastTimestamp = null;
			refreshListView.showLoadingText();
		}
		refreshListView.show();
		statusView.hide();
		TimedRecord2 request = new TimedRecord2();
		if (clearData) {
			request.resultType = 1;
		} else {
			request.resultType = 2;
			request.timeMillis = lastTimestamp;
			request.lastDynamicUid = lastDynamicUid;
		}
		request.pageSize = pageSize;
		request.pageIndex = pageIndex;
		ApiClient.request(request, new FriendResponseCallback(this, clearData));
	}

	/**
	 * Hides the comment box, then gates the feed on a complete session.
	 */
	private void refreshUserState() {
		ViewUtils.hide(commentView);
		// Without a complete session the list is hidden and a login action is offered; the value 4
		// passed along with this fragment is the one onValue turns into the login dialog.
		if (!SessionManager.hasCompleteSession()) {
			// not logged in.
			refreshListView.hide();
			statusView.showActions(R.string.friend_empty_summary_str, -1, R.string.goto_third_str, this,
					Integer.valueOf(4));
		} else {
			loadDynamics(true);
		}
		// statistic code.
		MobclickAgent.onEvent(getActivity(), "friend_dynamic_shown");
	}

	@Override
	public final void onShow() {
		// show empty view is empty.
		refreshListView.hide();
		statusView.showMessageRes(R.string.friend_empty_str);
	}

	public final void onBroadcast(Intent intent) {
		String action = intent.getAction();
		if ("cn.solvenor.android.action.DYNAMIC_REPLY_COUNT_INCREASED".equals(action)) {
			// increase reply count.
			Long dynamicUid = intent.getLongExtra("dynamicUid", -1);
			// getLongExtra returns -1 when the extra is missing, so -1 marks a broadcast without a
			// post id and nothing is counted.
			if (dynamicUid.longValue() != -1) {
				adapter.incrementCount(dynamicUid);
			}
		} else if ("cn.solvenor.android.action.NEW_DYNAMIC".equals(action)) {
			// The new post is parsed from the intent's JSON extra and put at the top; a missing or
			// unparsable extra gives null and is ignored.
			PlaylistEntry entry = CommonUtils.getJsonExtra(intent, PlaylistEntry.class);
			if (entry != null) {
				adapter.addFirst(entry);
			}
		} else if ("cn.solvenor.android.action.USER_FOCUS_CHANGED".equals(action)) {
			// This action reloads the feed from the first page.
			loadDynamics(true);
		} else if ("cn.solvenor.android.action.USER_CHANGED".equals(action)) {
			// A user change re-runs the session check, which either offers login or reloads.
			refreshUserState();
		}

	}

	@Override
	protected final void initViews(View view) {
		this.refreshListView = (RefreshListView) view.findViewById(R.id.friend_list);
		this.refreshListView.setDefaultMode(Mode.BOTH);
		this.refreshListView.setPullDownMode(Mode.BOTH);
		this.refreshListView.setPullUpMode(Mode.PULL_FROM_START);
		this.refreshListView.setListener(this);
		this.refreshListView.setOnRefreshListener(this);
		adapter = new PostAdapter(getActivity());
		this.refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(adapter);
		this.statusView = (EmptyView) view.findViewById(R.id.status_panel);
		this.commentView = (CommentView) view.findViewById(R.id.comment_view);
		this.commentView.setListener(this);
		this.commentView.setActivity(getActivity());
		this.commentView.setHintText(R.string.comment_hint_friend);
		// The avatar opens the quick-action menu built in onButtonClick.
		ViewUtils.show(getAvatar());
		getAvatar().setOnClickListener(this);
		// refresh user state.
		refreshUserState();
	}

	@Override
	public final void onValue(Object value) {
		// Value 3 opens friend search and 1 reloads. Value 4 opens login when there is no complete
		// session and reloads otherwise. Anything else, including null, is ignored.
		if (value == null) {
			return;
		}
		if (value.equals(3)) {
			startActivity(new Intent(getActivity(), FriendSearchActivity.class));
		} else if (value.equals(1)) {
			loadDynamics(true);
		} else if (value.equals(4)) {
			if (!SessionManager.hasCompleteSession()) {
				// Kept in a field so onActivityResult can pass the login result back to it.
				loginHandler = new LoginHandler(getActivity(), this);
				loginHandler.showLoginDialog();
			} else {
				loadDynamics(true);
			}
		}
	}

	@Override
	public final void onResult(String message, String imagePath) {
		// Level 3 and the message text make up the post; with an image path, the file's bytes go
		// along as payload.
		RecordDetail detail = new RecordDetail();
		detail.level = 3;
		detail.name = message;
		// set image data to record detail.
		if (imagePath != null) {
			// set file body to request.
			detail.payload = FileUtils.readFileBytes(imagePath);
		}
		showProgress();
		// call api to send comment.
		ApiClient.request(detail, new FriendActionCallback(this));
	}

	@Override
	public final void onLoadError() {
		refreshListView.hide();
		statusView.showRetry(this);
	}

	/**
	 * Called when a view has been clicked.
	 * 
	 * @param target
	 *            The view that was clicked.
	 */
	@Override
	public final void onButtonClick(View target) {
		int id = target.getId();
		// Logged-out users see only the add-friend item; the refresh and own-posts items need a
		// complete session. The item ids are handled by FriendMenuListener.
		if (id == R.id.avatar) {
			QuickActionPopup quickAction = new QuickActionPopup(getActivity(), 1);
			quickAction.addItem(new PopupItem(1, getString(R.string.add_friend_str)));
			if (SessionManager.hasCompleteSession()) {
				quickAction.addItem(new PopupItem(2, getString(R.string.friend_refresh_str)));
				quickAction.addItem(new PopupItem(3, getString(R.string.my_facebook_posts_str)));
			}
			quickAction.useFadeAnimation();
			quickAction.setListener(new FriendMenuListener(this));
			quickAction.useOffset();
			quickAction.hideArrow();
			quickAction.show(getAvatar());
		} else {
			super.onButtonClick(target);
		}
	}

	@Override
	public final void onUserChanged() {
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the comment box for image picking; the login handler gets it only
		// if a login dialog was opened from onValue.
		super.onActivityResult(requestCode, resultCode, data);
		// activate comment view image result.
		commentView.onImageResult(requestCode, resultCode, data);
		// activate login result.
		if (loginHandler != null) {
			loginHandler.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down reloads from the first page with the cursor cleared.
		loadDynamics(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Fetches the next page using the stored cursor.
		loadDynamics(false);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
