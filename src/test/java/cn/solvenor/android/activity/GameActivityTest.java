/*
 * Tests the game page for seed game 101: its details, posts and players, posting a comment with an
 * image, paging the posts, and downloading then launching the game. Before each test
 * runStartedService is called, and after each test the session is cleared, so no sign-in carries
 * over. openGame builds the intent a game row opens the page with. It then polls until both the
 * comment view is visible and at least one post is listed. The download tests first set the
 * storage state and register free space with ShadowStatFs. They then wait on
 * DownloadTest.awaitInstall for the install intent and check where the APK was written.
 */
package cn.solvenor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cn.solvenor.android.AppTestBase;
import cn.solvenor.android.R;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.download.DownloadTest;
import cn.solvenor.android.fragment.GameTabTest;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Before;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends AppTestBase {

	@Before
	public void runService() throws Exception {
		runStartedService();
	}

	/** Opens the page of seed game 101 as a game row opens it, and waits for its details and posts. */
	private GameActivity openGame() throws Exception {
		MediaItem game = new MediaItem();
		// Only the id and name go in the intent; the description asserted later is not in it, so
		// it must come from the page's own load.
		game.groupId = 101L;
		game.name = "星际矿工";
		Intent intent = new Intent();
		CommonUtils.putJsonExtra(intent, game);
		final GameActivity activity = open(GameActivity.class, intent);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions are needed: details shown and posts listed, so every test starts
				// from a fully loaded page.
				return activity.commentView.getVisibility() == View.VISIBLE && activity.gameAdapter.getCount() > 0;
			}
		});
		return activity;
	}

	/** Signs out, so that no session reaches the next test. */
	@After
	public void signOut() {
		// Logging in with null clears the session.
		SessionManager.login(null);
	}

	@Test
	public void gamePageWithoutAGameOpensWithItsPlainTitle() {
		// With no game in the intent the title falls back to the plain game_intro_title string.
		GameActivity activity = open(GameActivity.class, new Intent());
		assertEquals(activity.getString(R.string.game_intro_title), ((TextView) activity.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void gamePageShowsTheGameItsPostsAndItsPlayers() throws Exception {
		GameActivity activity = openGame();
		// The seed has one post on game 101, a status (level 3); the page and the post's game show the seed's description.
		assertEquals(1, activity.gameAdapter.getCount());
		assertEquals("驾驶矿船探索星海", ((TextView) activity.headerView.findViewById(R.id.subtitle)).getText().toString());
		View row = activity.gameAdapter.getView(0, null, null);
		assertEquals("驾驶矿船探索星海", ((TextView) row.findViewById(R.id.game_category)).getText().toString());
		assertEquals(activity.getString(R.string.label_status_3), ((TextView) row.findViewById(R.id.action_name)).getText().toString());
		// textView3 in the header opens the players page; its intent carries the game as MediaItem
		// JSON with groupId 101.
		activity.headerView.findViewById(R.id.textView3).performClick();
		Intent players = shadowOf(activity).getNextStartedActivity();
		assertEquals(GamePlayerActivity.class.getName(), players.getComponent().getClassName());
		assertEquals(Long.valueOf(101), CommonUtils.getJsonExtra(players, MediaItem.class).groupId);
	}

	@Test
	public void gamePageCommentCarriesItsImage() throws Exception {
		signIn("commenter");
		final GameActivity activity = openGame();
		// A 3-byte file in the cache directory serves as the comment's image; only its path is
		// handed to onResult.
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
		FileOutputStream out = new FileOutputStream(image);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		// onResult takes the comment text and the image path, here both set, and posts the
		// comment.
		activity.onResult("好玩", image.getPath());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.gameAdapter.getCount() == 2;
			}
		});
		// The new comment is newest, so it sits at position 0 above the seed's post, with the
		// image in albums[0].
		PlaylistEntry post = (PlaylistEntry) activity.gameAdapter.getItem(0);
		assertEquals("好玩", post.content);
		assertNotNull(post.albums[0]);
		// A comment is sent with level 2.
		View row = activity.gameAdapter.getView(0, null, null);
		assertEquals(activity.getString(R.string.label_status_2), ((TextView) row.findViewById(R.id.action_name)).getText().toString());
		// Now a player of the game, the commenter is listed in its own section; the seed's players are strangers.
		activity.headerView.findViewById(R.id.textView3).performClick();
		GamePlayerActivity players = open(GamePlayerActivity.class, shadowOf(activity).getNextStartedActivity());
		// Five rows with headers at 0 and 2 leave one row for the commenter and two below the
		// strangers' header.
		waitUntil(() -> players.adapter.getCount() == 5);
		assertEquals("我", ((TextView) players.adapter.getView(0, null, null).findViewById(R.id.list_header_title)).getText().toString());
		assertEquals("陌生人", ((TextView) players.adapter.getView(2, null, null).findViewById(R.id.list_header_title)).getText().toString());
	}

	@Test
	public void gamePostsPageOnUntilTheLast() throws Exception {
		signIn("poster");
		final GameActivity activity = openGame();
		activity.onResult("第二条", null);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.gameAdapter.getCount() == 2;
			}
		});
		// Pages of one post: a retry reloads the first, each pull at the end adds the next.
		activity.pageSize = 1;
		// With two posts and pageSize 1 the reload returns only the first, and loadingMore stays
		// true since a further page may follow.
		activity.onValue(1);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.gameAdapter.getCount() == 1 && activity.loadingMore;
			}
		});
		// The pull fetches page two, which holds the last post, so loadingMore turns false.
		activity.onPullUpToRefresh(null);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.gameAdapter.getCount() == 2 && !activity.loadingMore;
			}
		});
		// No pulling past the last page.
		assertEquals(Mode.DISABLED, activity.listView.getMode());
	}

	@Test
	public void gamePageDownloadsTheGameThenLaunchesItOnceInstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 100000 blocks with 50000 free and 50000 available on external storage, so the
		// download has room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		GameActivity activity = openGame();
		// While the game is not installed, like_icon starts the download, which ends in an install
		// intent for the APK.
		activity.headerView.findViewById(R.id.like_icon).performClick();
		Intent install = DownloadTest.awaitInstall();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/solvenor/games/cn.example.starminer_12.apk"));

		// Once the package is registered as installed, the same button starts the game itself;
		// that intent is read from the application, not the activity.
		GameTabTest.install("cn.example.starminer", "星际矿工");
		activity.headerView.findViewById(R.id.like_icon).performClick();
		assertEquals("cn.example.starminer", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void gamePageDownloadsIntoTheAppsOwnFilesWithoutAnSdCard() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With no SD card mounted, the space is registered on the data directory instead, and the
		// APK goes under getFilesDir.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
		openGame().headerView.findViewById(R.id.like_icon).performClick();
		Intent install = DownloadTest.awaitInstall();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cn.example.starminer_12.apk");
		assertEquals(apk, new File(install.getData().getPath()));
		// More than 10240 bytes shows the download wrote real content, not an empty file.
		assertTrue(apk.length() > 10240);
	}
}
