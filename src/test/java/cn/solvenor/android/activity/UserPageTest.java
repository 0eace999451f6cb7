/*
 * Drives the user page, UserActivity, under Robolectric against the test server. openUser packs a
 * UserInfo into the intent as a tap on a user does, and returns once the profile card's title is
 * filled. nextToast clears the last toast and waits for a new one. The follow tests read the
 * card's counters after each click. Tests that follow someone or post call signIn first.
 */
package cn.solvenor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.solvenor.android.AppTestBase;
import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user page: profile card, follow/unfollow, posts, and a new post on one's own page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest extends AppTestBase {

	@Before
	public void loadImages() {
		SolvenorApp.getInstance().initImageLoader();
	}

	/** Opens the page as a tap on a user does, and waits for the card. */
	private static UserActivity openUser(UserInfo user) throws Exception {
		Intent intent = new Intent();
		CommonUtils.putJsonExtra(intent, user);
		UserActivity activity = open(UserActivity.class, intent);
		// A non-empty card title marks the profile as loaded, but the post list may still be
		// loading. That is why tests that read posts also wait on the adapter.
		waitUntil(() -> text(activity.cardView, R.id.title).length() > 0);
		return activity;
	}

	private static UserActivity openUser(long id) throws Exception {
		UserInfo user = new UserInfo();
		user.userId = id;
		return openUser(user);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String nextToast() throws Exception {
		// Cleared before waiting, so a toast shown before this call cannot end the wait.
		ShadowToast.reset();
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void userPageShowsTheCardAndPosts() throws Exception {
		UserActivity activity = openUser(9001L);
		waitUntil(() -> !activity.adapter.isEmpty());
		assertEquals("小明", text(activity.cardView, R.id.title));
		// The window title is the nickname followed by 的主页.
		assertEquals("小明的主页", text(activity.getWindow().getDecorView(), R.id.title));
		// The seed's player 9001 plays two games and wrote one post.
		assertEquals("2个游戏", text(activity.cardView, R.id.textView1));
		// One row, matching the seed's single post by this player.
		assertEquals(1, activity.adapter.getCount());
		assertEquals("今天挖到了稀有矿石", ((PlaylistEntry) activity.adapter.getItem(0)).content);
	}

	@Test
	public void userPageFollowsAndUnfollows() throws Exception {
		signIn("qq-follow");
		UserActivity activity = openUser(9001L);
		activity.cardView.findViewById(R.id.like_icon).performClick();
		assertEquals(activity.getString(R.string.followed_successfully), nextToast());
		// Following raises the card's follower count from 0 to 1 and shows like_text. The second
		// click brings the count back to 0.
		assertEquals("1个粉丝", text(activity.cardView, R.id.textView3));
		assertEquals(View.VISIBLE, activity.cardView.findViewById(R.id.like_text).getVisibility());

		activity.cardView.findViewById(R.id.like_icon).performClick();
		assertEquals(activity.getString(R.string.cancel_followed_successfully), nextToast());
		assertEquals("0个粉丝", text(activity.cardView, R.id.textView3));
	}

	@Test
	public void myPageSendsANewPostToTheTop() throws Exception {
		signIn("qq-post");
		// As the menu's avatar opens it.
		UserActivity activity = openUser(SessionManager.getUserInfo());
		waitUntil(() -> activity.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.message_user_self_empty), text(activity.emptyView, R.id.empty_title));
		((EditText) activity.commentView.findViewById(R.id.input)).setText("第一条动态");
		activity.commentView.findViewById(R.id.send).performClick();
		assertEquals(activity.getString(R.string.message_comment_successful), nextToast());
		// The new post is inserted at row 0.
		assertEquals("第一条动态", ((PlaylistEntry) activity.adapter.getItem(0)).content);
	}

	@Test
	public void userPageWithoutAUserOpensWithItsPlainTitle() {
		// With no user in the intent, the title is the plain title resource.
		UserActivity activity = open(UserActivity.class, new Intent());
		assertEquals(activity.getString(R.string.title_activity_user), text(activity.getWindow().getDecorView(), R.id.title));
	}

	@Test
	public void followWithoutLoginAsksToLogIn() throws Exception {
		openUser(9001L).cardView.findViewById(R.id.like_icon).performClick();
		// Without a session, the follow tap opens a dialog.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void userPageRetriesAFailedLoad() throws Exception {
		// The server is down before the page opens, so the first load fails. The page then sets
		// needsRefresh and shows the retry action.
		server.stop();
		UserInfo user = new UserInfo();
		user.userId = 9002L;
		Intent intent = new Intent();
		CommonUtils.putJsonExtra(intent, user);
		UserActivity activity = open(UserActivity.class, intent);
		View retry = activity.emptyView.findViewById(R.id.action);
		waitUntil(() -> activity.needsRefresh && retry.getVisibility() == View.VISIBLE);
		// Restarting the server before the retry click lets the second load fill both the card and
		// the post list for user 9002.
		startServer();
		retry.performClick();
		waitUntil(() -> text(activity.cardView, R.id.title).length() > 0 && !activity.adapter.isEmpty());
		assertEquals("阿花", text(activity.cardView, R.id.title));
	}
}
