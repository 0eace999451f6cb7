/*
 * Tests the friend list and friend search against the base class's server and its seed players.
 * openList builds the ProfileMessage intent a list is opened with, where code 1 gives a following
 * list and code 2 a fans list. open and waitUntil from AppTestBase start pages and poll until
 * their background loads arrive. The first test follows player 9001 from that player's card, which
 * makes the signed-in user its only fan and 9001 that user's only follow. It then reads both
 * lists. The search tests rely on four seed players, one of them 小明 with id 9001.
 */
package cn.solvenor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.solvenor.android.AppTestBase;
import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.model.data.ProfileMessage;
import cn.solvenor.android.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The friend list (following, fans) and the friend search (by name, recommendations).
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends AppTestBase {

	@Before
	public void loadImages() {
		// Runs before every test, so it always comes before any page the tests open.
		SolvenorApp.getInstance().initImageLoader();
	}

	/** As FriendMenuListener opens the list. */
	private static FriendListActivity openList(int code, UserInfo user) {
		ProfileMessage params = new ProfileMessage();
		// Code picks the list: 1 opens the following list titled 我关注的人 and 2 the fans list, as the
		// tests below assert.
		params.code = code;
		params.detail = user;
		Intent intent = new Intent();
		CommonUtils.putJsonExtra(intent, params);
		return open(FriendListActivity.class, intent);
	}

	private static String text(Activity activity, int id) {
		// The cast fails with ClassCastException if the id is not a TextView.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void friendListShowsFollowingAndFans() throws Exception {
		signIn("qq-friends");
		UserInfo xiaoming = new UserInfo();
		xiaoming.userId = 9001L;
		Intent intent = new Intent();
		CommonUtils.putJsonExtra(intent, xiaoming);
		UserActivity page = open(UserActivity.class, intent);
		TextView fansTitle = (TextView) page.cardView.findViewById(R.id.textView3);
		// Waits for the card to show any fans text first, so the follow click lands on a loaded
		// card.
		waitUntil(() -> fansTitle.length() > 0);
		// like_icon on another player's card follows them; the title then reads 1个粉丝, that one fan
		// being the signed-in user.
		page.cardView.findViewById(R.id.like_icon).performClick();
		waitUntil(() -> "1个粉丝".equals(fansTitle.getText().toString()));

		// The fans title on 9001's card opens 9001's fans.
		fansTitle.performClick();
		// The intent the title click started is opened as a live page, so its title and rows can
		// be read.
		FriendListActivity fans = open(FriendListActivity.class, shadowOf(page).getNextStartedActivity());
		waitUntil(() -> !fans.adapter.isEmpty());
		assertEquals("小明的粉丝", text(fans, R.id.title));
		assertEquals(SessionManager.getUserUid(), ((UserInfo) fans.adapter.getItem(0)).userId);

		// Code 1 with the signed-in user's own info lists whom that user follows; 9001, just
		// followed, is first.
		FriendListActivity following = openList(1, SessionManager.getUserInfo());
		waitUntil(() -> !following.adapter.isEmpty());
		assertEquals("我关注的人", text(following, R.id.title));
		assertEquals(Long.valueOf(9001L), ((UserInfo) following.adapter.getItem(0)).userId);
	}

	@Test
	public void friendListWithoutFansSaysSo() throws Exception {
		UserInfo user = new UserInfo();
		user.userId = 9002L;
		// Player 9002 has no fans in the seed, so the list ends on the empty view; its title is
		// the fans message formatted with "Ta".
		FriendListActivity activity = openList(2, user);
		waitUntil(() -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
		assertEquals(String.format(activity.getString(R.string.no_friend_list_fans), "Ta"), text(activity, R.id.empty_title));
	}

	@Test
	public void friendSearchShowsRecommendationsThenFindsByName() throws Exception {
		FriendSearchActivity activity = open(FriendSearchActivity.class, new Intent());
		// Recommendations load on opening, before any search, and fill the grid.
		waitUntil(() -> activity.gridAdapter.getCount() > 0);
		// Nobody is logged in: all four seed players.
		assertEquals(4, activity.gridAdapter.getCount());
		assertEquals(View.VISIBLE, activity.gridView.getVisibility());

		((EditText) activity.findViewById(R.id.searchInput)).setText("小明");
		activity.findViewById(R.id.buttonSearch).performClick();
		waitUntil(() -> !activity.adapter.isEmpty());
		// A search hides the recommendation grid and shows the one match in the result list.
		assertEquals(View.GONE, activity.gridView.getVisibility());
		assertEquals(1, activity.adapter.getCount());
		// Clicks result 0 straight through the adapter, with null views; the started intent must
		// carry 9001 as UserInfo JSON.
		activity.adapter.onItemClick(null, null, 0, 0);
		Intent user = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
		assertEquals(Long.valueOf(9001L), CommonUtils.getJsonExtra(user, UserInfo.class).userId);
	}

	@Test
	public void friendSearchRefusesABlankNameAndSaysWhenNoneMatch() throws Exception {
		FriendSearchActivity activity = open(FriendSearchActivity.class, new Intent());
		((EditText) activity.findViewById(R.id.searchInput)).setText("  ");
		activity.findViewById(R.id.buttonSearch).performClick();
		// A name of only spaces is refused with the hint toast.
		assertEquals(activity.getString(R.string.friend_search_hint), ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.searchInput)).setText("无此人");
		activity.findViewById(R.id.buttonSearch).performClick();
		// A name nobody has ends with the empty view and the no-match title.
		waitUntil(() -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.no_search_friend), text(activity, R.id.empty_title));
	}
}
