/*
 * Shows a user's page: a card header, a list of that user's posts that loads more when pulled at
 * its end, and a comment box that starts hidden. setupViews reads a UserInfo from the intent and
 * builds the views. loadData then requests the user's details and the first page of posts, and
 * each request is answered by its own callback. A broadcast receiver updates the list when reply
 * counts rise or a new post appears. onNewIntent drops every view field and repeats the setup and
 * loading for the new user.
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
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.cache.DeviceInfo;
import cn.solvenor.android.cache.TrackInfo;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.cache.RecordDetail;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.FileUtils;
import cn.solvenor.android.util.ViewUtils;
import cn.solvenor.android.view.CommentView;
import cn.solvenor.android.view.EmptyView;
import cn.solvenor.android.view.PairCallback;
import cn.solvenor.android.view.RefreshListView;
import cn.solvenor.android.view.UserCardView;
import cn.solvenor.android.view.ValueCallback;
import cn.solvenor.android.view.ViewStateListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.umeng.analytics.MobclickAgent;

public class UserActivity extends BannerActivity implements PairCallback,
ValueCallback, ViewStateListener, OnRefreshListener2 {

	RefreshListView refreshList;
	PostAdapter adapter;
	ImageView headerImage;
	UserCardView cardView;
	EmptyView emptyView;
	UserInfo userInfo;
	CommentView commentView;
	/**
	 * When set, a reload through onValue fetches the user details again as well as the posts.
	 */
	boolean needsRefresh = false;
	/**
	 * Offset and size of the next page request. A refresh resets the offset to 0 and hasMore to
	 * false.
	 */
	int pageOffset = 0;
	int pageSize = 20;
	boolean hasMore = false;

	/**
	 * A refresh restarts from offset 0 and shows the loading text, while a load-more keeps the
	 * current offset. In both cases the list is shown and the empty view hidden before the request
	 * goes out. Example: with the offset at 20 and a size of 20, a load-more asks for 20 posts
	 * starting at 20, and a refresh asks for 20 starting at 0.
	 */
	private void loadComments(final boolean isRefresh) {
		if (isRefresh) {
			this.hasMore = false;
			this.pageOffset = 0;
			this.refreshList.showLoadingText();
		}
		this.refreshList.show();
		this.emptyView.hide();

		final DeviceInfo request = new DeviceInfo();
		request.userId = this.userInfo.userId;
		request.pageSize = this.pageSize;
		request.offset = this.pageOffset;
		ApiClient.send(request, new UserPageCallback(this, isRefresh));
	}

	private void setupViews() {
		this.hideMessageButton();
		// Without a user id the method returns before any view is looked up, so the view fields
		// stay null; loadData makes the same check and loads nothing.
		this.userInfo = (UserInfo) this.parseIntent(UserInfo.class);
		final boolean exist = this.userInfo != null
		&& this.userInfo.userId != null;
		if (!exist) {
			return;
		}
		// Title choice: the own-home title for the current user; the nickname followed by a fixed
		// suffix when a nickname is known; otherwise the generic user title.
		if (CommonUtils.isCurrentUser(this.userInfo)) {
			this.setTitle(R.string.title_activity_myhome);
		} else if (this.userInfo.nickname != null) {
			this.setTitleText(String.valueOf(this.userInfo.nickname)
					+ "\u7684\u4e3b\u9875");
		} else {
			this.setTitle(R.string.title_activity_user);
		}

		this.headerImage = (ImageView) this
				.findViewById(R.id.user_detail_image);
		this.refreshList = (RefreshListView) this
				.findViewById(R.id.user_comment_list);
		// Only pulling at the end of the list starts a request, which the pull-to-refresh library
		// reports through onPullUpToRefresh.
		this.refreshList.setDefaultMode(Mode.PULL_FROM_END);
		this.refreshList.setPullDownMode(Mode.PULL_FROM_END);
		this.refreshList.setPullUpMode(Mode.DISABLED);
		this.refreshList.setListener(this);
		this.refreshList.setOnRefreshListener(this);
		this.adapter = new PostAdapter(this);
		this.refreshList.setAdapter(this.adapter);
		this.refreshList.setOnItemClickListener(this.adapter);

		this.refreshList.removeHeaderViews();
		this.cardView = new UserCardView(this);
		this.refreshList.addHeaderContent(this.cardView);
		this.emptyView = new EmptyView(this);
		this.refreshList.addEmptyView(this.emptyView);

		this.commentView = (CommentView) this
				.findViewById(R.id.user_comment_view);
		this.commentView.setListener(this);
		this.commentView.setActivity(this);
		this.commentView.setHintText(R.string.hint_dynamic);

		ViewUtils.hide(this.commentView);
	}

	@Override
	protected final BroadcastReceiver createReceiver() {
		return new UserBroadcastReceiver(this);
	}

	@Override
	protected final IntentFilter createIntentFilter() {
		final IntentFilter f = new IntentFilter();
		f.addAction("cn.solvenor.android.action.DYNAMIC_REPLY_COUNT_INCREASED");
		f.addAction("cn.solvenor.android.action.NEW_DYNAMIC");
		return f;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		this.commentView.onImageResult(requestCode, resultCode, result);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.createWithTitleRes(savedInstanceState,
				R.layout.activity_user, R.string.title_activity_user);
		this.setupViews();
		this.loadData();
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		// setIntent comes first, so the setup below reads the new intent rather than the one the
		// activity started with.
		this.setIntent(intent);
		this.refreshList = null;
		this.adapter = null;
		this.headerImage = null;
		this.cardView = null;
		this.emptyView = null;
		this.userInfo = null;
		this.commentView = null;
		this.setupViews();
		this.loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase paramPullToRefreshBase) {
		// nothing to do
	}

	@Override
	public void onPullUpToRefresh(
			final PullToRefreshBase paramPullToRefreshBase) {
		// Loads the next page at the current offset without clearing the list.
		this.loadComments(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public final void onShow() {
		if (CommonUtils.isCurrentUser(this.userInfo)) {
			// The empty message differs between the viewer's own page and another user's page.
			this.emptyView.showMessageRes(R.string.message_user_self_empty);
		} else {
			this.emptyView.showMessageRes(R.string.message_user_empty);
		}
	}

	private void loadUserInfo() {
		final TrackInfo request = new TrackInfo();
		request.userId = this.userInfo.userId;
		ApiClient.send(request, new UserInfoCallback(this));
	}

	@Override
	public final void onValue(final Object in_value) {
		// Only an Integer equal to 1 starts a reload; null or any other value, including a Long 1,
		// is ignored.
		if (in_value == null || !in_value.equals(1)) {
			return;
		}
		if (this.needsRefresh) {
			this.loadUserInfo();
		}
		this.loadComments(true);
	}

	@Override
	public final void onResult(final String in_content, final String in_path) {
		final RecordDetail request = new RecordDetail();
		request.level = 3;
		request.name = in_content;
		// An attached file is read whole into the request payload; without a path, only the text
		// is sent.
		if (in_path != null) {
			request.payload = FileUtils.readFileBytes(in_path);
		}
		// The progress dialog opened here is dismissed in UserCommentCallback.onFinish.
		this.showProgress(R.string.message_comment_submitting);
		ApiClient.send(request, new UserCommentCallback(this));
	}

	@Override
	public final void onLoadError() {
		// Shows a retry control in the empty view, with this activity as its listener.
		this.emptyView.showRetry(this);
	}

	private void loadData() {
		// Nothing is bound, so nothing loads, without a user id.
		if (this.userInfo == null || this.userInfo.userId == null) {
			return;
		}
		this.loadUserInfo();
		this.loadComments(true);
	}
}
