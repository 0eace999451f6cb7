/*
 * Opens the main SolvenorActivity, taps entries in its menu fragment, and drives AroundFragment,
 * FriendFragment, MatchFragment and three static tabs against the test server whose base URL comes
 * from AppTestBase. tab() opens the main screen on first use and waits until the chosen fragment
 * has a view. setServer repoints AppSettings, so a test can make loads fail and then restore them.
 * signInFollowing signs in and follows players through HeartbeatResponse requests before a friend
 * tab opens. The fragments' pageSize fields are lowered in place so that paging can be tested with
 * the seeded players and posts.
 */
package cn.solvenor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.solvenor.android.AppTestBase;
import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.activity.FriendListActivity;
import cn.solvenor.android.activity.FriendSearchActivity;
import cn.solvenor.android.activity.SolvenorActivity;
import cn.solvenor.android.activity.base.ContentFragment;
import cn.solvenor.android.cache.DataWrapper;
import cn.solvenor.android.cache.HeartbeatResponse;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.cache.SessionResponse;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.games.LocationTracker;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.model.data.ProfileMessage;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.weibo.ApiCallback;
import cn.solvenor.stub.server.ServerStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's Around, Friend, Match, Select, Score and Square tabs, opened from the menu as the user
 * opens them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TabJobsTest extends AppTestBase {

	/**
	 * JUnit makes a new instance for each test, so this starts null in every test and tab() opens
	 * the screen once.
	 */
	private SolvenorActivity main;

	@Test
	public void aroundListsNearbyPlayersNearestFirstPageByPage() throws Exception {
		// The fix is simulated before the tab opens, so the list can be ordered nearest first.
		gpsFix(39.9163, 116.3972);
		final AroundFragment around = (AroundFragment) tab(R.id.tab_around);
		waitUntil(() -> around.adapter.getCount() == 4);
		assertEquals(Arrays.asList("阿花", "小明", "老王", "雪儿"), players(around));

		// With a page of 2, pull-down reloads the first two players and pull-up appends the next
		// two; the final order must match the single full load.
		around.pageSize = 2;
		around.onPullDownToRefresh(null);
		waitUntil(() -> around.adapter.getCount() == 2);
		around.onPullUpToRefresh(null);
		waitUntil(() -> around.adapter.getCount() == 4);
		assertEquals(Arrays.asList("阿花", "小明", "老王", "雪儿"), players(around));
	}

	@Test
	public void aroundFailedLoadShowsItsPanelWhoseRefreshReloads() throws Exception {
		gpsFix(39.9087, 116.3975);
		// Points the client at port 1 on localhost, where the load fails and the error panel
		// replaces the list.
		setServer("http://localhost:1/");
		final AroundFragment around = (AroundFragment) tab(R.id.tab_around);
		waitUntil(() -> around.playerPanel.root.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, around.refreshListView.getVisibility());

		setServer(server.getBaseUrl());
		around.playerPanel.root.findViewById(R.id.btn_refresh).performClick();
		waitUntil(() -> around.adapter.getCount() == 4);
		assertEquals(View.VISIBLE, around.refreshListView.getVisibility());
	}

	@Test
	public void aroundWithoutLocationSaysSoAndStillListsPlayers() throws Exception {
		LocationManager manager = (LocationManager) SolvenorApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
		// With both providers off, the location_error toast is already showing when tab() returns,
		// yet the list still loads all four players without a location.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		final AroundFragment around = (AroundFragment) tab(R.id.tab_around);
		assertEquals(main.getString(R.string.location_error), ShadowToast.getTextOfLatestToast());
		waitUntil(() -> around.adapter.getCount() == 4);
		assertNull(around.location);
	}

	@Test
	public void friendListsFollowedPlayersPostsPageByPage() throws Exception {
		signInFollowing("friend-a", 9001L, 9002L, 9003L);
		final FriendFragment friend = (FriendFragment) tab(R.id.tab_friend);
		waitUntil(() -> friend.adapter.getCount() == 3);
		// postIds reads each entry's duration field; the paged load must give back the same
		// sequence.
		List<Long> posts = postIds(friend);
		// The seed lists its posts newest first (1, 3 and 5 hours old).
		assertEquals("新赛道跑进了前十", ((PlaylistEntry) friend.adapter.getItem(0)).content);
		assertEquals("今天挖到了稀有矿石", ((PlaylistEntry) friend.adapter.getItem(2)).content);

		// Pages of 2 over three posts: pull-down gives 2 and pull-up brings the total to 3.
		friend.pageSize = 2;
		friend.onPullDownToRefresh(null);
		waitUntil(() -> friend.adapter.getCount() == 2);
		friend.onPullUpToRefresh(null);
		waitUntil(() -> friend.adapter.getCount() == 3);
		assertEquals(posts, postIds(friend));
		assertEquals(View.VISIBLE, friend.commentView.getVisibility());
	}

	@Test
	public void friendPostsAStatusWithAnImage() throws Exception {
		signInFollowing("friend-b", 9002L);
		final FriendFragment friend = (FriendFragment) tab(R.id.tab_friend);
		waitUntil(() -> friend.adapter.getCount() == 1);

		// The image button starts an activity for a result; the test answers it with a four-byte
		// file that begins with the PNG signature.
		friend.commentView.findViewById(R.id.image).performClick();
		File image = File.createTempFile("shot", ".png");
		Files.write(image.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		// The result goes to the exact intent the button started, with RESULT_OK and the file's
		// URI as data.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(image)));
		((EditText) friend.commentView.findViewById(R.id.input)).setText("今晚开黑");
		friend.commentView.findViewById(R.id.send).performClick();

		// The new post joins the list first, making 2 entries.
		waitUntil(() -> friend.adapter.getCount() == 2);
		PlaylistEntry post = (PlaylistEntry) friend.adapter.getItem(0);
		assertEquals("今晚开黑", post.content);
		assertEquals(1, post.albums.length);
		assertEquals(main.getString(R.string.friend_dynamic_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void friendMenuOpensAddFriendFollowingAndFans() throws Exception {
		signInFollowing("friend-c");
		FriendFragment friend = (FriendFragment) tab(R.id.tab_friend);
		List<Intent> opened = new ArrayList<Intent>();
		// For each label, taps the avatar to open the menu popup, clicks the entry whose title
		// matches, and records the screen it started.
		for (int item : new int[] { R.string.add_friend_str, R.string.friend_refresh_str, R.string.my_facebook_posts_str }) {
			friend.getAvatar().performClick();
			ViewGroup items = (ViewGroup) shadowOf(SolvenorApp.getInstance()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.tracks);
			for (int i = 0; i < items.getChildCount(); i++) {
				TextView text = (TextView) items.getChildAt(i).findViewById(R.id.tv_title);
				if (text.getText().toString().equals(main.getString(item))) {
					items.getChildAt(i).performClick();
				}
			}
			opened.add(shadowOf(main).getNextStartedActivity());
		}
		assertEquals(FriendSearchActivity.class.getName(), opened.get(0).getComponent().getClassName());
		assertEquals(FriendListActivity.class.getName(), opened.get(1).getComponent().getClassName());
		assertEquals(1, CommonUtils.getJsonExtra(opened.get(1), ProfileMessage.class).code.intValue());
		// The second and third entries both open FriendListActivity, told apart by the
		// ProfileMessage codes 1 and 2.
		assertEquals(2, CommonUtils.getJsonExtra(opened.get(2), ProfileMessage.class).code.intValue());
	}

	@Test
	public void matchAcceptAsksToLogInThenBindsNameAndPhoneAndStartsTheGame() throws Exception {
		install("cn.example.starminer");
		// Registers the game before the tab opens, so accepting can start it.
		runStartedService();
		final MatchFragment match = (MatchFragment) tab(R.id.tab_match);
		waitUntil(() -> match.adapter.getCount() == 2);
		View invite = match.adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, invite.findViewById(R.id.footer).getVisibility());
		// Accepting before sign-in shows a login dialog first.
		invite.findViewById(R.id.like_button).performClick();
		final AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();

		signIn("match-a");
		// After sign-in a different dialog replaces the login one; it asks for a name and a phone
		// number.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != login);
		AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) bind.findViewById(R.id.txt_invite_username)).setText("小李");
		((EditText) bind.findViewById(R.id.txt_phone_number)).setText("13812345678");
		bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		final SessionResponse event = (SessionResponse) match.adapter.getItem(0);
		// A successful bind raises the event's jobCount from 1 to 2, then the game's launcher
		// screen opens.
		waitUntil(() -> Integer.valueOf(2).equals(event.jobCount));
		assertEquals("cn.example.starminer", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
		View row = match.adapter.getView(0, null, null);
		// After joining, the row shows the ignore button and hides the accept button.
		assertEquals(View.VISIBLE, row.findViewById(R.id.ignore_button).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.like_button).getVisibility());
	}

	@Test
	public void matchShareTellsTheEventAndItsGame() throws Exception {
		runStartedService();
		final MatchFragment match = (MatchFragment) tab(R.id.tab_match);
		waitUntil(() -> match.adapter.getCount() == 2);
		// Shares the second event; the chooser wraps the share intent, whose text names the game
		// and the event.
		match.adapter.getView(1, null, null).findViewById(R.id.more_button).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("玩事儿正在举行极速赛车“极速赛车城市联赛”全平台，赶紧来参加"));
	}

	@Test
	public void matchBindRefusesABlankNameOrABadPhone() throws Exception {
		install("cn.example.starminer");
		signInFollowing("match-b");
		final MatchFragment match = (MatchFragment) tab(R.id.tab_match);
		waitUntil(() -> match.adapter.getCount() == 2);
		// A name of only a space and a phone the app rejects each get their own error toast.
		String[][] inputs = { { " ", "13812345678" }, { "小李", "12345678901" } };
		int[] errors = { R.string.err_empty_bind_name, R.string.err_phone_invalid };
		for (int i = 0; i < inputs.length; i++) {
			match.adapter.getView(0, null, null).findViewById(R.id.like_button).performClick();
			AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) bind.findViewById(R.id.txt_invite_username)).setText(inputs[i][0]);
			((EditText) bind.findViewById(R.id.txt_phone_number)).setText(inputs[i][1]);
			bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(main.getString(errors[i]), ShadowToast.getTextOfLatestToast());
		}
		// Neither rejected bind may change jobCount, which stays at 1.
		assertEquals(Integer.valueOf(1), ((SessionResponse) match.adapter.getItem(0)).jobCount);
	}

	@Test
	public void matchFailedLoadOffersRetryAndTappingTheShownTabKeepsItsPage() throws Exception {
		runStartedService();
		setServer("http://localhost:1/");
		final MatchFragment match = (MatchFragment) tab(R.id.tab_match);
		final View retry = match.getView().findViewById(R.id.action);
		waitUntil(() -> retry.isShown());

		setServer(server.getBaseUrl());
		retry.performClick();
		waitUntil(() -> match.adapter.getCount() == 2);
		// Tapping the tab that is already shown must keep the same fragment view attached to the
		// content frame.
		tab(R.id.tab_match);
		assertSame(main.findViewById(R.id.content_frame), match.getView().getParent());
	}

	@Test
	public void matchWithoutEventsSaysThereAreNone() throws Exception {
		runStartedService();
		// Copies the seed with an empty events array into a temp file and serves it from a second
		// server on its own URL.
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), "UTF-8"));
		File noEvents = File.createTempFile("seed", ".json");
		Files.write(noEvents.toPath(), seed.put("events", new JSONArray()).toString().getBytes("UTF-8"));
		ServerStandIn empty = new ServerStandIn(noEvents);
		empty.start();
		setServer(empty.getBaseUrl());
		final MatchFragment match = (MatchFragment) tab(R.id.tab_match);
		final TextView message = (TextView) match.getView().findViewById(R.id.empty_title);
		waitUntil(() -> message.isShown());
		// This server is stopped once the empty message shows, before the assertion.
		empty.stop();
		assertEquals(main.getString(R.string.match_empty_str), message.getText().toString());
	}

	@Test
	public void selectScoreAndSquareTabsShowTheirPages() throws Exception {
		main = open(SolvenorActivity.class, new Intent());
		int[][] tabs = { { R.id.tab_select, R.string.select_title }, { R.id.tab_score, R.string.title_score },
				{ R.id.tab_square, R.string.square_title } };
		for (int[] tab : tabs) {
			ContentFragment page = tab(tab[0]);
			// Each page's view must sit directly in the content frame, under a title from its own
			// string.
			assertSame(main.findViewById(R.id.content_frame), page.getView().getParent());
			assertEquals(main.getString(tab[1]), ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
		}
	}

	/** Opens the main screen when not open yet, then taps the tab in its menu. */
	private ContentFragment tab(int id) throws Exception {
		if (main == null) {
			main = open(SolvenorActivity.class, new Intent());
		}
		main.getMenuFragment().getView().findViewById(id).performClick();
		// Polls because the fragment for this id gets its view only after the menu click is
		// processed.
		waitUntil(() -> main.getMenuFragment().getFragment(id).getView() != null);
		return main.getMenuFragment().getFragment(id);
	}

	/** As the host's GPS gives a fix. */
	private static void gpsFix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// The shadow LocationManager passes the fix to the app as a GPS update.
		shadowOf((LocationManager) SolvenorApp.getInstance().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	private static List<String> players(AroundFragment around) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < around.adapter.getCount(); i++) {
			// Reads the nicknames in adapter order, which is the order the list shows.
			names.add(((DataWrapper) around.adapter.getItem(i)).user.nickname);
		}
		return names;
	}

	private static List<Long> postIds(FriendFragment friend) {
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < friend.adapter.getCount(); i++) {
			ids.add(((PlaylistEntry) friend.adapter.getItem(i)).duration);
		}
		return ids;
	}

	private static void setServer(String url) {
		AppSettings.serviceUrl = url;
		AppSettings.loadConfig();
	}

	/**
	 * The follows are sent together; answered counts only successful answers, so the wait ends
	 * only when every follow has succeeded. With no players it ends at once.
	 */
	private void signInFollowing(String openId, Long... players) throws Exception {
		runStartedService();
		signIn(openId);
		final int[] answered = { 0 };
		for (Long id : players) {
			HeartbeatResponse follow = new HeartbeatResponse();
			follow.userId = id;
			ApiClient.request(follow, new ApiCallback() {
				public void onResponse(JsonModel model) {
					answered[0]++;
				}

				public void onError(String message) {
				}
			});
		}
		waitUntil(() -> answered[0] == players.length);
	}

	/**
	 * Registers a launchable package with no label and no version, and sends no broadcast, unlike
	 * GameTabTest.install.
	 */
	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(SolvenorApp.getInstance().getPackageManager()).installPackage(info);
		ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(SolvenorApp.getInstance().getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(SolvenorApp.getInstance().getPackageManager()).addIntentFilterForActivity(launcher, filter);
	}
}
